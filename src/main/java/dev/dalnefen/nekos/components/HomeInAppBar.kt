/*
 * Links NekosAppBar to HomeAppBarBody, forwarding the toolbar state that NekosAppBar supplies.
 */
package dev.dalnefen.nekos.components

import androidx.compose.runtime.Composable

object HomeInAppBar : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // Home content placed inside the collapsing app bar.
        NekosAppBar { HomeAppBarBody(it) }
    }
}
