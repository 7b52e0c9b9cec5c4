/*
 * Supplies a rounded clear icon as a composable object, so it can be passed to any @Composable ()
 * -> Unit parameter.
 */
package dev.dalnefen.nekos.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object AlertClearIcon : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Decorative icon: a null description keeps screen readers from announcing it.
        Icon(Icons.Rounded.Clear, null)
    }
}
