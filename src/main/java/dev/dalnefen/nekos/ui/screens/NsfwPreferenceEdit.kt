/*
 * DataStore edit block that copies the in-memory App.nsfw value into the NSFW preference.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.datastore.preferences.core.MutablePreferences
import dev.dalnefen.nekos.utils.App
import dev.dalnefen.nekos.utils.NSFW

class NsfwPreferenceEdit : suspend (MutablePreferences) -> Unit {
    /**
     * The body never suspends, but the suspend function type it implements requires the modifier.
     */
    @Suppress("RedundantSuspendModifier")
    override suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[NSFW] = App.nsfw
    }
}
