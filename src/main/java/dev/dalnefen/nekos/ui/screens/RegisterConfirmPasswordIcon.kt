/*
 * Draws the same filled lock icon as RegisterPasswordIcon, with the same content description,
 * "Password icon".
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

val RegisterConfirmPasswordIcon: @Composable () -> Unit = {
    Icon(
        Icons.Filled.Lock,
        "Password icon"
    )
}
