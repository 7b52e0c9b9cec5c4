/*
 * Holds a theme choice, the system dark-theme flag and a context until invoke, which must run in a
 * coroutine and passes them to changeTheme with the context's DataStore.
 */
package dev.dalnefen.nekos.ui.screens

import android.content.Context
import dev.dalnefen.nekos.utils.dataStore

/**
 * Keeps text, dark-theme flag and context until invoke runs the theme change.
 */
class ChangeThemeRadioAction(
    private val text: String,
    private val isSystemInDarkTheme: Boolean,
    private val context: Context
) {
    suspend operator fun invoke(): Unit =
        changeTheme(text, isSystemInDarkTheme, context.dataStore)
}
