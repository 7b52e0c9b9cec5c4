/*
 * Suspending action that saves the given layout name through changeLayout, using the context's
 * DataStore.
 */
package dev.dalnefen.nekos.ui.screens

import android.content.Context
import dev.dalnefen.nekos.utils.dataStore

class ChangeLayoutAction(
    private val text: String,
    private val context: Context
) {
    suspend operator fun invoke(): Unit = changeLayout(text, context.dataStore)
}
