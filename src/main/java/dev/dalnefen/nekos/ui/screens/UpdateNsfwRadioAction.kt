/*
 * Stores the current NSFW filter in DataStore and only then reloads the images through
 * updateImages.
 */
package dev.dalnefen.nekos.ui.screens

import android.content.Context
import androidx.datastore.preferences.core.edit
import dev.dalnefen.nekos.utils.dataStore

class UpdateNsfwRadioAction(
    private val context: Context
) {
    suspend operator fun invoke() {
        // updateImages starts only after edit has written the NSFW preference.
        context.dataStore.edit(NsfwPreferenceRadioEdit())
        updateImages()
    }
}
