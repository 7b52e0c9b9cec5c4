/*
 * Renders Alert with a close action that deactivates App.snackbarHost and dismisses its current
 * snackbar, if one is showing.
 */
package dev.dalnefen.nekos.components

import androidx.compose.runtime.Composable
import dev.dalnefen.nekos.utils.App

object NekosSnackbarHost : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        Alert {
            // On close, deactivate the host first, then dismiss any snackbar still showing.
            App.snackbarHost.setActive(false)
            App.snackbarHost.currentSnackbarData?.dismiss()
        }
    }
}
