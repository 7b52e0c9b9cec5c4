/*
 * Adapts Profile to the toolbar-state content lambda that NekosAppBar takes, so ProfileInAppBar
 * can pass the state through.
 */
package dev.dalnefen.nekos.components

import androidx.compose.runtime.Composable
import dev.dalnefen.nekos.ui.screens.Profile
import me.onebone.toolbar.CollapsingToolbarState

object ProfileAppBarBody : @Composable ((CollapsingToolbarState) -> Unit) {
    @Composable
    override fun invoke(toolbar: CollapsingToolbarState) {
        // Content for NekosAppBar; the collapsing toolbar state is passed to Profile.
        Profile(toolbar)
    }
}
