package dev.dalnefen.nekos.components

import androidx.compose.runtime.Composable

object NekosAppContentSlot16 : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // Settings screen placed inside the collapsing app bar.
        NekosAppBar { NekosAppContentSlot15(it) }
    }
}
