package dev.dalnefen.nekos.components

import androidx.compose.runtime.Composable
import dev.dalnefen.nekos.ui.screens.Register

object NekosAppContentSlot4 : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // Register screen; NekosAppContentSlot5 wraps it in the enter animation.
        Register()
    }
}
