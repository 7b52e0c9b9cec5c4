/*
 * Sends a like for one Neko, and on success marks it liked and raises the shown count by one. On a
 * reported failure it shows a danger snackbar instead.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.runtime.MutableState
import dev.dalnefen.nekos.api.User
import dev.dalnefen.nekos.components.SnackbarType
import dev.dalnefen.nekos.components.showCustomSnackbar
import dev.dalnefen.nekos.models.Neko
import dev.dalnefen.nekos.utils.App

suspend fun addLikeCoroutine(
    data: Neko,
    liked: MutableState<Boolean>,
    likeCount: MutableState<Int>
) {
    val result = User.patchRelationship(data.id, "like", true)
    // Only an explicit true counts as success, so a null or false value is treated as failure.
    val success = result.value == true
    val error = result.exception

    if (success) {
        liked.value = true
        likeCount.value += 1

    } else if (error != null) {
        // If the call neither succeeds nor carries an exception, both states stay as they were and
        // no snackbar appears.
        App.snackbarHost.showCustomSnackbar(
            message = error.message ?: "Failed adding like",
            type = SnackbarType.DANGER
        )
    }
}
