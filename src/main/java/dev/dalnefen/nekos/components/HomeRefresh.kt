package dev.dalnefen.nekos.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import dev.dalnefen.nekos.api.Nekos
import dev.dalnefen.nekos.api.NekosRequestState
import dev.dalnefen.nekos.ui.screens.HomeScreenState
import dev.dalnefen.nekos.utils.App
import dev.dalnefen.nekos.utils.rememberMutableStateOf
import kotlinx.coroutines.launch

/**
 * Pull-to-refresh wrapper. A swipe resets NekosRequestState.skip to 0 and end to false, then
 * fetches and replaces HomeScreenState.images.
 */
@Composable
fun HomeRefresh(content: @Composable () -> Unit) {
    // We need a coroutine scope to do async work
    val scope = rememberCoroutineScope()

    // Drives the swipe indicator. It is set true as soon as a swipe starts.
    var isRefreshing by rememberMutableStateOf(false)

    SwipeRefresh(
        state = rememberSwipeRefreshState(isRefreshing),
        onRefresh = {
            isRefreshing = true

            NekosRequestState.skip = 0
            NekosRequestState.end = false

            scope.launch {
                // The response is checked first, so the exception is only read when no response
                // came back.
                val (nekosResponse, exception) = Nekos.getImages()
                // Cleared once the request has answered, failed or not, so a later pull refreshes.
                isRefreshing = false
                if (nekosResponse != null) {
                    // Replace the images with the freshly fetched ones
                    HomeScreenState.images.clear()
                    HomeScreenState.images.addAll(
                        nekosResponse.images.filterNot {
                            // Images tagged with App.buggedTag never reach the list.
                            it.tags.contains(App.buggedTag)
                        }
                    )
                } else if (exception != null) {
                    // If the request failed, show an error
                    App.snackbarHost.showCustomSnackbar(
                        message = exception.message ?: "Failed to fetch images",
                        actionLabel = "x",
                        type = SnackbarType.DANGER
                    )
                }
            }
        },
        // Keep the indicator below the top bar
        indicatorPadding = PaddingValues(top = 108.dp),
        indicator = { state, trigger -> HomeRefreshIndicator(state, trigger) },
        // The rest of our content, unchanged
        content = content
    )
}
