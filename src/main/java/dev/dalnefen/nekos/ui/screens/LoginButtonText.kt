/*
 * Supplies the "Login" label as a RowScope lambda, the type that row-scoped content slots such as
 * Material 3 buttons take.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val LoginButtonText: @Composable RowScope.() -> Unit = {
    Text("Login")
}
