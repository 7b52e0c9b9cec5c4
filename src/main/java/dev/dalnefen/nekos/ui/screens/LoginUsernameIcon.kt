/*
 * Draws the filled person icon with the content description "Username icon", with no padding or
 * explicit tint.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

val LoginUsernameIcon: @Composable () -> Unit = {
    Icon(
        Icons.Filled.Person,
        "Username icon"
    )
}
