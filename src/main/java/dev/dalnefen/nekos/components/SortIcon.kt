/*
 * Supplies the sort icon, tinted onBackground, as one composable object that fits any @Composable
 * () -> Unit slot, such as an IconButton's content.
 */
package dev.dalnefen.nekos.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object SortIcon : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // "Order" is the label screen readers announce for this sort icon.
        Icon(
            Icons.Filled.Sort, "Order",
            tint = MaterialTheme.colorScheme.onBackground
        )
    }
}
