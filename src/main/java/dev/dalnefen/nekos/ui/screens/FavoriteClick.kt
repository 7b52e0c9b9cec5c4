package dev.dalnefen.nekos.ui.screens

import androidx.compose.runtime.MutableState

import dev.dalnefen.nekos.api.User
import dev.dalnefen.nekos.components.SnackbarType
import dev.dalnefen.nekos.components.showCustomSnackbar
import dev.dalnefen.nekos.models.Neko
import dev.dalnefen.nekos.utils.App

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Represents a lambda to be invoked when clicking the favorite button.
 * Handles the local and remote state for adding a favorite.
 *
 * @property coroutine The coroutine scope for launching the adding action.
 * @property data The [Neko] object associated with the image.
 * @property favorited The mutable state to track if the image is favorited.
 * @property favoriteCount The mutable state to track the favorite count in the UI.
 */
class FavoriteClick(
    private val coroutine: CoroutineScope,
    private val data: Neko,
    private val favorited: MutableState<Boolean>,
    private val favoriteCount: MutableState<Int>
) :
    () -> Unit {
    /**
     * Local state changes only after the server confirms the favorite; the click itself updates
     * nothing.
     */
    override fun invoke() {
        coroutine.launch {
            // Only a value of exactly true counts as success, so a false or null value falls to
            // the else branch.
            val (value, exception) = User.patchRelationship(data.id, "favorite", true)
            if (value == true) {
                favorited.value = true
                favoriteCount.value++
            } else {
                // If the call fails without an exception, no snackbar is shown and the local state
                // stays as it was.
                exception?.let {
                    App.snackbarHost.showCustomSnackbar(
                        message = it.message ?: "Failed adding favorite",
                        type = SnackbarType.DANGER
                    )
                }
            }
        }
    }
}
