/*
 * Closes the staggered-layout warning by clearing the shared openStaggeredWarning flag, without
 * changing any layout choice.
 */
package dev.dalnefen.nekos.ui.screens

object DismissStaggeredWarning : () -> Unit {
    override fun invoke() {
        openStaggeredWarning = false
    }
}
