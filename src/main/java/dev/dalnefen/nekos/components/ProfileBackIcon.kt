/*
 * Supplies a back arrow for the profile as one composable object that fits any @Composable () ->
 * Unit slot, such as an IconButton's content.
 */
package dev.dalnefen.nekos.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object ProfileBackIcon : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // "Back" is the accessibility label; the tint follows the theme's onBackground color.
        Icon(
            Icons.Filled.ArrowBack, "Back",
            tint = MaterialTheme.colorScheme.onBackground
        )
    }
}
