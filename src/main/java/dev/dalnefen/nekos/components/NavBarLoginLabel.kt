/*
 * Supplies the Login navigation item's text as a composable object for a label slot.
 */
package dev.dalnefen.nekos.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object NavBarLoginLabel : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Label text shown for the Login navigation item.
        Text("Login")
    }
}
