/*
 * Asks the API to drop the favorite on one Neko. On success it clears the favorited flag and
 * lowers the shown count by one. On a reported failure it shows a danger snackbar.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.runtime.MutableState
import dev.dalnefen.nekos.api.User
import dev.dalnefen.nekos.components.SnackbarType
import dev.dalnefen.nekos.components.showCustomSnackbar
import dev.dalnefen.nekos.models.Neko
import dev.dalnefen.nekos.utils.App

suspend fun removeFavoriteCoroutine(
    data: Neko,
    favorited: MutableState<Boolean>,
    favoriteCount: MutableState<Int>
) {
    val result = User.patchRelationship(data.id, "favorite", false)
    // A null or false value counts as failure. No state is touched.
    val success = result.value == true
    val error = result.exception

    if (success) {
        favorited.value = false
        // Each successful call subtracts exactly one, so 3 becomes 2.
        favoriteCount.value -= 1
    } else if (error != null) {
        // Reached only when an exception is present.
        App.snackbarHost.showCustomSnackbar(
            message = error.message ?: "Failed removing favorite",
            type = SnackbarType.DANGER
        )
    }
}
