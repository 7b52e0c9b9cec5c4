/*
 * Wraps Register as a no-argument composable object, so RegisterScreen can hand it on as content.
 */
package dev.dalnefen.nekos.components

import androidx.compose.runtime.Composable
import dev.dalnefen.nekos.ui.screens.Register

object RegisterContent : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // Register screen; RegisterScreen wraps it in the enter animation.
        Register()
    }
}
