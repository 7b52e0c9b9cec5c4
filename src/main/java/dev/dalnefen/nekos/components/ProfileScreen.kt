/*
 * Content for the profile destination, taking its NavBackStackEntry; it hands ProfileInAppBar to
 * EnterAnimation.
 */
package dev.dalnefen.nekos.components

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import dev.dalnefen.nekos.utils.EnterAnimation

object ProfileScreen : @Composable ((NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        // Profile destination: animates the app bar and profile in together.
        EnterAnimation { ProfileInAppBar() }
    }
}
