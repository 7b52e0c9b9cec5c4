/*
 * A DataStore edit that copies the current App.nsfw filter into the NSFW preference;
 * UpdateNsfwRadioAction passes it to edit before reloading images.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.datastore.preferences.core.MutablePreferences
import dev.dalnefen.nekos.utils.App
import dev.dalnefen.nekos.utils.NSFW

@Suppress("RedundantSuspendModifier")
class NsfwPreferenceRadioEdit : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        // App.nsfw is read when DataStore applies the edit, not at construction.
        prefs[NSFW] = App.nsfw
    }
}
