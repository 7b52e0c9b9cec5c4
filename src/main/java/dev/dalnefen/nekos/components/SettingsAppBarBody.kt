/*
 * Adapts Settings to the toolbar-state content lambda that NekosAppBar takes, so SettingsInAppBar
 * can pass the state through.
 */
package dev.dalnefen.nekos.components

import androidx.compose.runtime.Composable
import dev.dalnefen.nekos.ui.screens.Settings
import me.onebone.toolbar.CollapsingToolbarState

object SettingsAppBarBody : @Composable ((CollapsingToolbarState) -> Unit) {
    @Composable
    override fun invoke(toolbar: CollapsingToolbarState) {
        // Content for NekosAppBar; the collapsing toolbar state is passed to Settings.
        Settings(toolbar)
    }
}
