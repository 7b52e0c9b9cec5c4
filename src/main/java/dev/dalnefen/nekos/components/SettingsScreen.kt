/*
 * Content for the settings destination, taking its NavBackStackEntry; it hands SettingsInAppBar to
 * EnterAnimation.
 */
package dev.dalnefen.nekos.components

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import dev.dalnefen.nekos.utils.EnterAnimation

object SettingsScreen : @Composable ((NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        // Settings destination: animates the app bar and settings screen in.
        EnterAnimation { SettingsInAppBar() }
    }
}
