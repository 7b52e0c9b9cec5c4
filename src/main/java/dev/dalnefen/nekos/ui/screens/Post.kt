/*
 * Shows one image post as a scrolling list: the zoomable image, an action row, a save-progress
 * row, the uploader, approver, artist, upload date and the tags in rows of two. Like and favourite
 * flags start false and are corrected from the logged-in user's data once per image id, while the
 * counts start from the post itself. PostActions receives these shared states and the save state,
 * and the progress row appears once that state leaves NONE. TagGroup draws one row of tags as
 * chips.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import dev.dalnefen.nekos.api.User
import dev.dalnefen.nekos.api.UserState
import dev.dalnefen.nekos.components.ZoomableNetworkImage
import dev.dalnefen.nekos.models.Neko
import dev.dalnefen.nekos.utils.App
import dev.dalnefen.nekos.utils.LocalNavigation
import dev.dalnefen.nekos.utils.rememberMutableStateOf

/** Progress of saving a post's image to the device. */
enum class LoadingState { NONE, LOADING, SUCCESS, FAILED }

/** The post screen: the full image, actions, the people behind it and its tags. */
@Composable
fun Post(neko: Neko) {
    // SideEffect runs after every successful composition, so the shared title is set back to this
    // screen's whenever it recomposes.
    SideEffect { App.screenTitle = "Post" }
    val navigation = LocalNavigation.current
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    val liked = rememberMutableStateOf(false)
    val favorited = rememberMutableStateOf(false)
    // Seeded from the post once; remember has no key, so later changes to neko do not reset these
    // counts.
    val likeCount = rememberMutableStateOf(neko.likes)
    val favoriteCount = rememberMutableStateOf(neko.favorites)
    val loadingState = rememberMutableStateOf(LoadingState.NONE)
    // A full 0 to 360 degree turn every 1000 ms at constant speed, repeating without end; it is
    // handed to PostActions together with the save state.
    val angle = rememberInfiniteTransition(label = "download").animateFloat(
        0f, 360f, infiniteRepeatable(tween(1000, easing = LinearEasing)), label = "angle"
    )
    // Pairs of tags, one row each: five tags give rows of 2, 2 and 1.
    val groupedTags = neko.tags.chunked(2)

    // Whether this image is already liked or favourited is part of the logged-in user's data.
    LaunchedEffect(neko.id) {
        // When logged out, or when the answer holds no user, both flags stay false.
        if (UserState.isLoggedIn) User.getMe().value?.user?.let {
            liked.value = neko.id in it.likes.orEmpty()
            favorited.value = neko.id in it.favorites.orEmpty()
        }
    }

    LazyColumn(state = listState) {
        item {
            ZoomableNetworkImage(
                url = neko.imageUrl,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                scrollState = listState
            )
        }
        item { PostActions(liked, coroutineScope, neko, likeCount, favorited, favoriteCount, angle, loadingState, context) }
        // The progress row is added only while a save is running or after one has ended, so it is
        // absent until the first save.
        if (loadingState.value != LoadingState.NONE) item {
            Row(Modifier.padding(start = 16.dp, top = 8.dp)) { LoadingStateIcon(loadingState) }
        }
        item { PostUploader(navigation, neko) }
        item { PostApproverRow(neko, navigation) }
        item { PostArtistRow(neko) }
        item { PostUploadedRow(neko) }
        item(content = PostTagsItem)
        // One lazy item per tag pair; PostTagGroupItem receives the whole list and the item's
        // index.
        items(groupedTags.size) { PostTagGroupItem(groupedTags, it) }
    }
}

/** One row of a post's tags, each as a chip; the last row keeps space below it. */
@Composable
fun TagGroup(group: List<String>, last: Boolean) {
    // Bottom padding is 16 dp under the last row and 8 dp under the others, so the list ends with
    // extra space.
    Row(
        Modifier.padding(start = 8.dp, end = 8.dp, bottom = if (last) 16.dp else 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        group.forEach { tag ->
            Surface(shape = CircleShape, color = MaterialTheme.colorScheme.secondaryContainer) {
                Text(tag, Modifier.padding(horizontal = 12.dp, vertical = 6.dp), style = MaterialTheme.typography.labelLarge)
            }
        }
    }
}
