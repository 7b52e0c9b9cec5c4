/*
 * Draws the filled email icon with the content description "Email icon", with no padding or
 * explicit tint.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

val RegisterEmailIcon: @Composable () -> Unit = {
    Icon(
        Icons.Filled.Email,
        "Email icon"
    )
}
