/*
 * Holds a layout choice and a context until invoke, which must run in a coroutine and passes both
 * to changeLayout with the context's DataStore.
 */
package dev.dalnefen.nekos.ui.screens

import android.content.Context
import dev.dalnefen.nekos.utils.dataStore

/**
 * Stores the layout text and context so changeLayout can run later when invoked.
 */
class ChangeLayoutRadioAction(
    private val text: String,
    private val context: Context
) {
    suspend operator fun invoke(): Unit = changeLayout(text, context.dataStore)
}
