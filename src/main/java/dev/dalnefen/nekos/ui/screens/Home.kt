/*
 * Loads and shows the home image grid. Home hands NekoGrid the shared HomeScreenState.images and a
 * loadMore that fetches the next page through Nekos.getImages. The grid's footer calls loadMore,
 * and addImages appends each page or shows a snackbar. updateImages restarts paging from skip 0,
 * and Home runs it whenever NekosRequestState.sort changes after the first composition. NekoGrid
 * picks a staggered or a regular two-column grid from ThemeState.staggered, and opens a post by
 * putting the image in the route as JSON.
 */
package dev.dalnefen.nekos.ui.screens

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.google.gson.Gson
import dev.dalnefen.nekos.api.ApiResult
import dev.dalnefen.nekos.api.Nekos
import dev.dalnefen.nekos.api.NekosRequestState
import dev.dalnefen.nekos.components.NetworkImage
import dev.dalnefen.nekos.components.SnackbarType
import dev.dalnefen.nekos.components.scrollState
import dev.dalnefen.nekos.components.showCustomSnackbar
import dev.dalnefen.nekos.components.staggeredScrollState
import dev.dalnefen.nekos.models.ImagesResponse
import dev.dalnefen.nekos.models.Neko
import dev.dalnefen.nekos.ui.theme.ThemeState
import dev.dalnefen.nekos.ui.theme.imageShape
import dev.dalnefen.nekos.utils.App
import dev.dalnefen.nekos.utils.LocalNavigation
import kotlinx.coroutines.flow.drop

/** The home grid's images, kept while the app runs. */
object HomeScreenState {
    /**
     * A SnapshotStateList, so the grid recomposes as pages are added; held in an object, it
     * survives leaving Home and coming back.
     */
    val images = mutableStateListOf<Neko>()
}

@Composable
fun Home() {
    // SideEffect sets the title after each successful composition, not during it.
    SideEffect { App.screenTitle = "Home" }
    // The nav bar scrolls these back to the top, so they are set before anything reads them.
    scrollState = rememberLazyGridState()
    staggeredScrollState = rememberLazyStaggeredGridState()

    // A new sort starts again from the first page; SortingDropdown has already reset the paging.
    LaunchedEffect(Unit) {
        // drop(1) skips the value snapshotFlow emits at once, which is the sort already in place,
        // so only a real change of sort reloads.
        snapshotFlow { NekosRequestState.sort }.drop(1).collect { updateImages() }
    }

    // Each loadMore fetches the page at the current skip and appends it; after two full pages skip
    // is 40, and the grid holds up to 40 images, fewer if any were filtered.
    NekoGrid(
        images = HomeScreenState.images,
        // The first page is MainActivity's to load.
        end = NekosRequestState.end || App.initialLoad,
        loadMore = { addImages(HomeScreenState.images, Nekos.getImages()) },
        gridState = scrollState,
        staggeredState = staggeredScrollState,
    )
}

/** Reloads the home grid from the first page, under the current sort and NSFW choice. */
suspend fun updateImages() {
    // Reset before fetching, so getImages asks for the first page and the footer can show again.
    NekosRequestState.skip = 0
    // Clearing end lets a grid that had reached its last page load further pages after the reload.
    NekosRequestState.end = false
    // Replaced once the page is here: an empty grid would ask for the same page itself.
    val result = Nekos.getImages()
    // A failed reload keeps the old images on screen, and addImages shows why it failed.
    if (result.value != null) HomeScreenState.images.clear()
    addImages(HomeScreenState.images, result)
}

/** Appends a fetched page, or shows why it failed. */
internal suspend fun addImages(images: MutableList<Neko>, result: ApiResult<ImagesResponse>) {
    val (response, exception) = result
    if (response != null) {
        // Bugged-tag images are dropped after skip has counted them, so skip still matches the
        // server's offset: a page of 20 with 2 such images adds 18 but moves skip by 20.
        images.addAll(response.images.filterNot { it.tags.contains(App.buggedTag) })
    } else if (exception != null) {
        App.snackbarHost.showCustomSnackbar(
            message = exception.message ?: "Failed to fetch images",
            type = SnackbarType.DANGER
        )
    }
}

/**
 * Thumbnails in two columns, staggered when ThemeState.staggered; a tap opens the post. The
 * footer shown until end loads the next page, so scrolling to the end pages on.
 */
@Composable
fun NekoGrid(
    images: List<Neko>,
    end: Boolean,
    loadMore: suspend () -> Unit,
    gridState: LazyGridState = rememberLazyGridState(),
    staggeredState: LazyStaggeredGridState = rememberLazyStaggeredGridState(),
    header: (@Composable () -> Unit)? = null,
) {
    // Read here because the click lambdas below are not composable and cannot read a
    // CompositionLocal.
    val navigation = LocalNavigation.current
    val spacing = Arrangement.spacedBy(8.dp)
    // Built as a composable lambda so both grid branches share the same footer.
    val footer = @Composable {
        // Keyed on images.size: when a page lands while the footer is still composed, the new size
        // restarts the effect and loads again, so a short screen keeps filling until end. A load
        // that adds nothing leaves the size unchanged, so it is not repeated until the footer is
        // composed anew.
        LaunchedEffect(images.size) { loadMore() }
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(Modifier.padding(16.dp))
        }
    }
    // The tags serve as the description screen readers announce. A tap turns the whole Neko into
    // JSON, URL-encodes it into the post route, and PostScreen parses it back with Gson.
    val thumbnail = @Composable { neko: Neko ->
        NetworkImage(
            url = neko.thumbnailUrl,
            contentDescription = neko.tags.joinToString(),
            modifier = Modifier
                .fillMaxWidth()
                .then(if (ThemeState.staggered) Modifier else Modifier.aspectRatio(1f))
                .clip(imageShape)
                .clickable { navigation.navigate("post/data=" + Uri.encode(Gson().toJson(neko))) },
            contentScale = if (ThemeState.staggered) ContentScale.FillWidth else ContentScale.Crop,
        )
    }
    // Each layout has its own scroll state, so switching layouts shows the other grid at its own
    // last position.
    if (ThemeState.staggered) {
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            state = staggeredState,
            contentPadding = PaddingValues(8.dp),
            verticalItemSpacing = 8.dp,
            horizontalArrangement = spacing,
        ) {
            // The header spans the full line, so it sits above both columns instead of taking one
            // cell.
            header?.let { item(span = StaggeredGridItemSpan.FullLine) { it() } }
            items(images) { neko -> thumbnail(neko) }
            // Once end is true the footer leaves the grid and no further loads start.
            if (!end) item(span = StaggeredGridItemSpan.FullLine) { footer() }
        }
    } else {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            state = gridState,
            contentPadding = PaddingValues(8.dp),
            verticalArrangement = spacing,
            horizontalArrangement = spacing,
        ) {
            // maxLineSpan equals the two columns here, so the header takes a whole row.
            header?.let { item(span = { GridItemSpan(maxLineSpan) }) { it() } }
            items(images) { neko -> thumbnail(neko) }
            // As in the staggered branch, dropping the footer at end stops paging.
            if (!end) item(span = { GridItemSpan(maxLineSpan) }) { footer() }
        }
    }
}
