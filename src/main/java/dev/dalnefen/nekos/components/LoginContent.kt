/*
 * Wraps Login as a no-argument composable object, so it can be handed on as content.
 */
package dev.dalnefen.nekos.components

import androidx.compose.runtime.Composable
import dev.dalnefen.nekos.ui.screens.Login

object LoginContent : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // Login screen; LoginScreen wraps it in the enter animation.
        Login()
    }
}
