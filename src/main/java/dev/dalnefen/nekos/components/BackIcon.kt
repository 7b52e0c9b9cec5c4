/*
 * Supplies the back arrow as one composable object that fits any @Composable () -> Unit slot, such
 * as an IconButton's content.
 */
package dev.dalnefen.nekos.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object BackIcon : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // Back arrow with onBackground tint; screen readers announce it as "Back".
        Icon(
            Icons.Filled.ArrowBack, "Back",
            tint = MaterialTheme.colorScheme.onBackground
        )
    }
}
