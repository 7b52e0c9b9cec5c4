/*
 * Draws the action row under a post: a like button and a favorite button, each showing its count,
 * then a round download button pushed to the right edge. The like and favorite buttons each pick a
 * filled or outlined style from a boolean state. Each click handler is built from the same
 * MutableState objects the button reads, so whatever a handler writes to them changes the style
 * and count on the next recomposition. The download button's handler is given the loading state,
 * and that state picks both the icon and whether the button rotates by the shared angle.
 */
package dev.dalnefen.nekos.ui.screens

import android.content.Context

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import dev.dalnefen.nekos.models.Neko
import dev.dalnefen.nekos.ui.theme.NekoColors

import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LazyItemScope.PostActions(
    liked: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    neko: Neko,
    likeCount: MutableState<Int>,
    favorited: MutableState<Boolean>,
    favoriteCount: MutableState<Int>,
    angle: State<Float>,
    loadingState: MutableState<LoadingState>,
    context: Context,
) {
    // The 16dp start and 8dp top padding match the uploader row, so the two rows line up.
    Row(modifier = Modifier
        .padding(start = 16.dp, top = 8.dp),
        horizontalArrangement = Arrangement.Start) {
        // Reading liked.value here ties this composition to that state, so a change made by either
        // like handler swaps the filled and outlined buttons.
        if (liked.value) {
            // Already liked: a filled button in NekoColors.like with white content, whose click
            // goes to RemoveLikeLauncher with the same liked and likeCount states.
            Button(
                onClick = RemoveLikeLauncher(coroutineScope,
                    neko,
                    liked,
                    likeCount),
                colors = ButtonDefaults.buttonColors(NekoColors.like, Color.White),
                modifier = Modifier.padding(end = 4.dp),
                content = {
                    Icon(Icons.Filled.Favorite,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp))
                    Spacer(Modifier.width(8.dp))
                    Text(likeCount.value.toString())
                })
        } else {
            // Not liked: an outlined button with a 1dp border and content in NekoColors.like,
            // whose click goes to AddLikeLauncher. Both branches keep the 4dp end padding, so the
            // gap before the favorite button stays the same when the style flips.
            OutlinedButton(onClick = AddLikeLauncher(coroutineScope,
                neko,
                liked,
                likeCount),
                border = BorderStroke(1.dp, NekoColors.like),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = NekoColors.like),
                modifier = Modifier.padding(end = 4.dp),
                content = {
                    Icon(Icons.Filled.FavoriteBorder,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp))
                    Spacer(Modifier.width(8.dp))
                    Text(likeCount.value.toString())
                })
        }
        // The same filled/outlined switch for favorites, driven by favorited.value:
        // RemoveFavoriteLauncher handles the filled state and FavoriteClick the outlined one.
        if (favorited.value) {
            Button(onClick = RemoveFavoriteLauncher(coroutineScope, neko,
                favorited,
                favoriteCount),
                colors = ButtonDefaults.buttonColors(NekoColors.favorite, Color.White),
                content = {
                    Icon(Icons.Filled.Bookmark,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp))
                    Spacer(Modifier.width(8.dp))
                    Text(favoriteCount.value.toString())
                })
        } else {
            OutlinedButton(onClick = FavoriteClick(coroutineScope,
                neko,
                favorited,
                favoriteCount),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = NekoColors.favorite),
                border = BorderStroke(1.dp, NekoColors.favorite),
                content = {
                    Icon(Icons.Outlined.BookmarkBorder,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp))
                    Spacer(Modifier.width(8.dp))
                    Text(favoriteCount.value.toString())
                })
        }
        // The Box has no weight, so it is measured after both buttons and gets only the width they
        // leave. fillMaxSize takes all of that width, and CenterEnd puts the download button at
        // the right edge, 12dp in.
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(end = 12.dp),
            contentAlignment = Alignment.CenterEnd) {
            // Keyed on the angle State object, so the layer is rebuilt only when a different State
            // is passed in, not on every recomposition.
            val rotation = remember(angle) { RotationLayer(angle) }
            // The download button only follows the animated angle while loading
            val modifier = if (loadingState.value == LoadingState.LOADING) {
                Modifier.graphicsLayer(rotation)
            } else Modifier

            // LoadImage receives the loading state itself along with the context, post and scope,
            // and the icon and rotation below follow loadingState.value.
            FilledIconButton(onClick = LoadImage(context = context,
                loadingState = loadingState,
                data = neko,
                coroutine = coroutineScope),
                modifier = modifier,
                colors = IconButtonDefaults.filledIconButtonColors(MaterialTheme.colorScheme.primary,
                    MaterialTheme.colorScheme.onPrimary),
                shape = CircleShape,
                content = {
                    when (loadingState.value) {
                        // LOADING shows the Refresh icon, which turns because of the rotating
                        // modifier chosen above; every other state shows the still Download icon.
                        LoadingState.LOADING -> {
                            Icon(Icons.Filled.Refresh,
                                contentDescription = null,
                                modifier = Modifier.size(20.dp))
                        }
                        else -> {
                            Icon(Icons.Filled.Download,
                                contentDescription = null,
                                modifier = Modifier.size(20.dp))
                        }
                    }
                })
        }
    }
}
