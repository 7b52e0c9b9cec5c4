/*
 * Content for the register destination, taking its NavBackStackEntry; it hands RegisterContent to
 * EnterAnimation.
 */
package dev.dalnefen.nekos.components

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import dev.dalnefen.nekos.utils.EnterAnimation

object RegisterScreen : @Composable ((NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        // Animates the register screen in whenever this destination is shown.
        EnterAnimation { RegisterContent() }
    }
}
