/*
 * Holds a composable lambda that draws the filled left-arrow icon, labelled "Back" for screen
 * readers, with 4 dp of padding on every side.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val RegisterBackIcon: @Composable () -> Unit = {
    Icon(
        Icons.Filled.KeyboardArrowLeft,
        "Back",
        modifier = Modifier.padding(4.dp)
    )
}
