/*
 * Removes this user's like from one Neko. On success it clears the liked flag and lowers the shown
 * count by one. On a reported failure it shows a danger snackbar.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.runtime.MutableState
import dev.dalnefen.nekos.api.User
import dev.dalnefen.nekos.components.SnackbarType
import dev.dalnefen.nekos.components.showCustomSnackbar
import dev.dalnefen.nekos.models.Neko
import dev.dalnefen.nekos.utils.App

suspend fun removeLikeCoroutine(
    data: Neko,
    liked: MutableState<Boolean>,
    likeCount: MutableState<Int>
) {
    val result = User.patchRelationship(data.id, "like", false)
    // Only an explicit true is success. Null or false falls through.
    val success = result.value == true
    val error = result.exception

    if (success) {
        liked.value = false
        // A count of 5 becomes 4 after one successful call.
        likeCount.value -= 1
    } else if (error != null) {
        // Reached only when an exception exists.
        App.snackbarHost.showCustomSnackbar(
            message = error.message ?: "Failed removing like",
            type = SnackbarType.DANGER
        )
    }
}
