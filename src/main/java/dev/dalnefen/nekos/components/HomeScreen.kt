/*
 * Content for a navigation destination, taking its NavBackStackEntry; it shows the refreshable
 * home through EnterAnimation.
 */
package dev.dalnefen.nekos.components

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import dev.dalnefen.nekos.utils.EnterAnimation

object HomeScreen : @Composable ((NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        // Home destination: animates the refreshable app bar with Home in.
        EnterAnimation { RefreshableHome() }
    }
}
