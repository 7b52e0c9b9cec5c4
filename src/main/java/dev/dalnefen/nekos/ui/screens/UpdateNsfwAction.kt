/*
 * Saves App.nsfw to DataStore, then reloads images.
 */
package dev.dalnefen.nekos.ui.screens

import android.content.Context
import androidx.datastore.preferences.core.edit
import dev.dalnefen.nekos.utils.dataStore

class UpdateNsfwAction(
    private val context: Context
) {
    suspend operator fun invoke() {
        // edit suspends until the write finishes, so updateImages runs with the stored value.
        context.dataStore.edit(NsfwPreferenceEdit())
        updateImages()
    }
}
