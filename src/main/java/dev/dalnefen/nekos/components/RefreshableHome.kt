/*
 * Home with pull-to-refresh: HomeRefresh frames the home grid together with its app bar.
 */
package dev.dalnefen.nekos.components

import androidx.compose.runtime.Composable

object RefreshableHome : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // HomeRefresh wraps both the app bar and Home, not Home alone.
        HomeRefresh { HomeInAppBar() }
    }
}
