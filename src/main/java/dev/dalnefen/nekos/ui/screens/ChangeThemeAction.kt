/*
 * Suspending action that hands the chosen theme text and the system dark-mode flag to changeTheme
 * with the context's DataStore.
 */
package dev.dalnefen.nekos.ui.screens

import android.content.Context
import dev.dalnefen.nekos.utils.dataStore

class ChangeThemeAction(
    private val text: String,
    private val isSystemInDarkTheme: Boolean,
    private val context: Context
) {
    suspend operator fun invoke(): Unit =
        changeTheme(text, isSystemInDarkTheme, context.dataStore)
}
