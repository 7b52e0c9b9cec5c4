/*
 * Copies ThemeState.manual and ThemeState.isDark into the MANUAL and IS_DARK keys when run as a
 * suspend edit on MutablePreferences, reading both values at call time.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.datastore.preferences.core.MutablePreferences
import dev.dalnefen.nekos.ui.theme.ThemeState
import dev.dalnefen.nekos.utils.IS_DARK
import dev.dalnefen.nekos.utils.MANUAL

class ChangeThemeEdit : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.set(MANUAL, ThemeState.manual)
        preferences.set(IS_DARK, ThemeState.isDark)
    }
}
