/*
 * Shows the logged-in user's page by fetching them once and passing the result to UserPage, which
 * the other-user screen also uses. The loaded user and their uploads live in ProfileScreenState,
 * so they outlast this composable, and its initialRequest flag guards the fetch. loadUser turns an
 * API answer into a user or a snackbar, and UserPage shows a spinner until a user exists, then a
 * grid headed by their stats.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.dalnefen.nekos.api.ApiResult
import dev.dalnefen.nekos.api.Nekos
import dev.dalnefen.nekos.api.User
import dev.dalnefen.nekos.api.UserRequestState
import dev.dalnefen.nekos.components.SnackbarType
import dev.dalnefen.nekos.components.showCustomSnackbar
import dev.dalnefen.nekos.models.Neko
import dev.dalnefen.nekos.models.UserData
import dev.dalnefen.nekos.models.UserResponse
import dev.dalnefen.nekos.utils.App
import me.onebone.toolbar.CollapsingToolbarState

/** The logged-in user's page: their data and uploads. */
@Composable
fun Profile(toolbar: CollapsingToolbarState) {
    SideEffect { App.screenTitle = "Profile" }
    LaunchedEffect(Unit) {
        if (ProfileScreenState.initialRequest) {
            // The flag is cleared before the request suspends, so returning to the screen while
            // the request is running does not start a second one.
            ProfileScreenState.initialRequest = false
            ProfileScreenState.user = loadUser(User.getMe())
        }
    }
    UserPage(ProfileScreenState.user, ProfileScreenState.uploaderImages)
}

/** The user from an answer, or null after showing why there is none. */
internal suspend fun loadUser(result: ApiResult<UserResponse>): UserData? {
    // A failure shows the exception's message, or a fixed text when it has none; the user is
    // returned either way, null when the answer has no value.
    result.exception?.let {
        App.snackbarHost.showCustomSnackbar(message = it.message ?: "Failed to fetch user", type = SnackbarType.DANGER)
    }
    return result.value?.user
}

/** A user's data above a grid of their uploads, paged by UserRequestState. */
@Composable
internal fun UserPage(user: UserData?, images: MutableList<Neko>) {
    // A null user, whether still loading or after a failed load, keeps the spinner showing.
    if (user == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        return
    }
    // Each further page is fetched by the user's id and passed, with the list the grid shows, to
    // addImages.
    NekoGrid(
        images = images,
        end = UserRequestState.end,
        loadMore = { addImages(images, Nekos.getUserImages(user.id)) },
        header = {
            Column(Modifier.padding(8.dp)) {
                Text(user.username, style = MaterialTheme.typography.headlineSmall)
                // Only the part before 'T' is shown, which is the date of a timestamp in that
                // form; a value with no 'T' is shown whole.
                Text("Joined ${user.createdAt.substringBefore('T')}")
                Text("${user.uploads} Uploads")
                Text("${user.likesReceived} Likes received")
                Text("${user.favoritesReceived} Favorites received")
            }
        },
    )
}
