/*
 * Click handler for a post's uploader, matching the approver handler except that the route uses
 * neko.uploader.id. Every reset runs before navigate, so the cleared state is already in place
 * when the user screen is shown.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.runtime.toMutableStateList
import androidx.navigation.NavHostController

import dev.dalnefen.nekos.api.UserRequestState
import dev.dalnefen.nekos.models.Neko
import dev.dalnefen.nekos.utils.App

internal class PostUploaderClick(
    val navigation: NavHostController,
    val neko: Neko,
) : () -> Unit {
    override fun invoke() {
        UserRequestState.end = false
        UserRequestState.skip = 0
        // toMutableStateList copies the defaults into a new list, so later tag edits on the user
        // screen leave App.defaultTags unchanged.
        UserRequestState.tags = App.defaultTags.toMutableStateList()
        UserScreenState.uploaderImages.clear()
        UserScreenState.initialRequest = true
        UserScreenState.user = null

        navigation.navigate("user/{id}".replace("{id}",neko.uploader.id))
    }

}
