/*
 * Links NekosAppBar to SettingsAppBarBody, forwarding the toolbar state that NekosAppBar supplies.
 */
package dev.dalnefen.nekos.components

import androidx.compose.runtime.Composable

object SettingsInAppBar : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // Settings screen placed inside the collapsing app bar.
        NekosAppBar { SettingsAppBarBody(it) }
    }
}
