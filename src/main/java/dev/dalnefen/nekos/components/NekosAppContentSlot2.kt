package dev.dalnefen.nekos.components

import androidx.compose.runtime.Composable
import dev.dalnefen.nekos.ui.screens.Login

object NekosAppContentSlot2 : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // Login screen; NekosAppContentSlot3 wraps it in the enter animation.
        Login()
    }
}
