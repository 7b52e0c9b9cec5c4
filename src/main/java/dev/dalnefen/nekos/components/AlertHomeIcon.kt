/*
 * Supplies a rounded home icon as a composable object, so it can be passed to any @Composable ()
 * -> Unit parameter.
 */
package dev.dalnefen.nekos.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object AlertHomeIcon : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Decorative home icon; a null description means screen readers skip it.
        Icon(Icons.Rounded.Home, null)
    }
}
