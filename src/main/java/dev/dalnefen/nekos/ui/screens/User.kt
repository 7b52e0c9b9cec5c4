/*
 * Shows another user's page: it loads the user by id once into UserScreenState and passes the
 * result to the shared UserPage.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import dev.dalnefen.nekos.api.User
import dev.dalnefen.nekos.utils.App
import me.onebone.toolbar.CollapsingToolbarState

/** Another user's page (an uploader or approver): their data and uploads. */
@Composable
fun User(id: String, toolbar: CollapsingToolbarState) {
    SideEffect { App.screenTitle = UserScreenState.user?.username ?: "User" }
    LaunchedEffect(id) {
        // A new id restarts the effect, but the fetch runs only while initialRequest is still
        // true.
        if (UserScreenState.initialRequest) {
            UserScreenState.initialRequest = false
            UserScreenState.user = loadUser(User.getUser(id))
        }
    }
    UserPage(UserScreenState.user, UserScreenState.uploaderImages)
}
