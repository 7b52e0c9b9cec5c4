package dev.dalnefen.nekos.components

import androidx.compose.runtime.Composable

object NekosAppContentSlot7 : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // Profile screen placed inside the collapsing app bar.
        NekosAppBar { NekosAppContentSlot6(it) }
    }
}
