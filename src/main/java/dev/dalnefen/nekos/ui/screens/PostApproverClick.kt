/*
 * Click handler for a post's approver. It resets the shared UserRequestState paging fields and
 * UserScreenState before navigating, so the user screen starts from a first request with the
 * default tags and no loaded images.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.runtime.toMutableStateList
import androidx.navigation.NavHostController

import dev.dalnefen.nekos.api.UserRequestState
import dev.dalnefen.nekos.models.Neko
import dev.dalnefen.nekos.utils.App

internal class PostApproverClick(
    val navigation: NavHostController,
    val neko: Neko,
) : () -> Unit {
    override fun invoke() {
        UserRequestState.end = false
        UserRequestState.skip = 0
        UserRequestState.tags = App.defaultTags.toMutableStateList()
        UserScreenState.uploaderImages.clear()
        UserScreenState.initialRequest = true
        UserScreenState.user = null

        // The placeholder is replaced by the approver's id, so an id of "42" gives the route
        // "user/42".
        navigation.navigate("user/{id}".replace("{id}",neko.approver.id))
    }

}
