/*
 * Renders the "New User? Register Now" prompt as a RowScope content lambda.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val LoginTextButtonText: @Composable RowScope.() -> Unit = {
    Text("New User? Register Now")
}
