package dev.dalnefen.nekos.components

import androidx.compose.runtime.Composable

object NekosAppContentSlot11 : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // Home content placed inside the collapsing app bar.
        NekosAppBar { NekosAppContentSlot10(it) }
    }
}
