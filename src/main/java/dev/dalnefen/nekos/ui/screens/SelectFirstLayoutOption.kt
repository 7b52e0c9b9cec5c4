/*
 * Click handler that selects the first layout option and closes the staggered warning; an empty
 * option list throws.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.runtime.MutableState

class SelectFirstLayoutOption(
    private val layoutOptions: List<String>,
    private val selectedLayoutOption: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selectedLayoutOption.value = layoutOptions[0]
        openStaggeredWarning = false
    }
}
