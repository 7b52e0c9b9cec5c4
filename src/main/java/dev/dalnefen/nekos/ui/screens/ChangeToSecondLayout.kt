/*
 * Suspending action that always switches to the second entry of the layout option list.
 */
package dev.dalnefen.nekos.ui.screens

import android.content.Context
import dev.dalnefen.nekos.utils.dataStore

class ChangeToSecondLayout(
    private val layoutOptions: List<String>,
    private val context: Context
) {
    /**
     * Needs at least two options, otherwise indexing throws IndexOutOfBoundsException.
     */
    suspend operator fun invoke(): Unit =
        changeLayout(layoutOptions[1], context.dataStore)
}
