/*
 * Supplies a back arrow for user pages as one composable object that fits any @Composable () ->
 * Unit slot, such as an IconButton's content.
 */
package dev.dalnefen.nekos.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object UserBackIcon : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // Back arrow tinted onBackground; "Back" is what accessibility services read aloud.
        Icon(
            Icons.Filled.ArrowBack, "Back",
            tint = MaterialTheme.colorScheme.onBackground
        )
    }
}
