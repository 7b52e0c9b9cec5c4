/*
 * Links NekosAppBar to ProfileAppBarBody, forwarding the toolbar state that NekosAppBar supplies.
 */
package dev.dalnefen.nekos.components

import androidx.compose.runtime.Composable

object ProfileInAppBar : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // Profile screen placed inside the collapsing app bar.
        NekosAppBar { ProfileAppBarBody(it) }
    }
}
