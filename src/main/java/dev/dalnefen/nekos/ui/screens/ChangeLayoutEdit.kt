/*
 * Copies the current ThemeState.staggered value into the STAGGERED key when run as a suspend edit
 * on MutablePreferences.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.datastore.preferences.core.MutablePreferences
import dev.dalnefen.nekos.ui.theme.ThemeState
import dev.dalnefen.nekos.utils.STAGGERED

class ChangeLayoutEdit : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.set(STAGGERED, ThemeState.staggered)
    }
}
