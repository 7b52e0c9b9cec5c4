/*
 * Draws the filled lock icon with the content description "Password icon", with no padding or
 * explicit tint.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

val RegisterPasswordIcon: @Composable () -> Unit = {
    Icon(
        Icons.Filled.Lock,
        "Password icon"
    )
}
