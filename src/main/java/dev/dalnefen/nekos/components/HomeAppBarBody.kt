/*
 * Adapts Home to the toolbar-state content lambda that NekosAppBar takes, so HomeInAppBar can pass
 * the state through.
 */
package dev.dalnefen.nekos.components

import androidx.compose.runtime.Composable
import dev.dalnefen.nekos.ui.screens.Home
import me.onebone.toolbar.CollapsingToolbarState

object HomeAppBarBody : @Composable ((CollapsingToolbarState) -> Unit) {
    @Composable
    override fun invoke(toolbar: CollapsingToolbarState) {
        // Home takes no toolbar state, unlike Profile and Settings.
        Home()
    }
}
