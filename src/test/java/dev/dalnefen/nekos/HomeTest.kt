/*
 * Drives the home grid against the local ApiServer, whose 60 seeded images make every fourth one
 * NSFW, so the default no-NSFW filter sees 45, arriving in pages of 20. grid finds the grid by its
 * scroll-to-index semantics in either layout; scrollToEndAndWaitFor and pullDown act on it and
 * then poll the shared HomeScreenState and NekosRequestState singletons. Tests cover paging,
 * thumbnail loading, returning to the top, the staggered layout, pull-to-refresh with and without
 * a server, and re-sorting from the app bar.
 */
package dev.dalnefen.nekos

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.kittinunf.fuel.core.FuelManager
import dev.dalnefen.nekos.api.NekosRequestState
import dev.dalnefen.nekos.components.scrollState
import dev.dalnefen.nekos.components.staggeredScrollState
import dev.dalnefen.nekos.stub.ApiServer
import dev.dalnefen.nekos.ui.screens.HomeScreenState
import dev.dalnefen.nekos.ui.theme.ThemeState
import dev.dalnefen.nekos.utils.App
import dev.dalnefen.nekos.utils.STAGGERED
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.atomic.AtomicInteger

class HomeTest : AppTest() {
    /**
     * onNode requires exactly one match, so this holds only while the grid is the sole node
     * offering scroll to index.
     */
    private val grid get() = rule.onNode(hasScrollToIndexAction())

    private fun scrollToEndAndWaitFor(count: Int) {
        // Scrolling to index images.size reaches the end of what is loaded; the wait fails after
        // ten seconds unless the list grows to exactly count.
        grid.performScrollToIndex(HomeScreenState.images.size)
        await { HomeScreenState.images.size == count }
    }

    /**
     * Starting 10 px below the grid's top keeps the gesture inside the grid for the whole
     * half-second swipe to its bottom.
     */
    private fun pullDown() = grid.performTouchInput { swipeDown(startY = top + 10f, endY = bottom, durationMillis = 500) }

    /** The end of the grid loads the next page until a short page ends paging. */
    @Test fun scrollingToTheEndLoadsTheNextPages() {
        launch()
        // Pages of 20 give 40 and then the last 5 of the 45 non-NSFW images; that short page is
        // what sets end, and 45 distinct ids show that no page was fetched twice.
        scrollToEndAndWaitFor(40)
        assertEquals(false, NekosRequestState.end)
        scrollToEndAndWaitFor(45)
        assertTrue(NekosRequestState.end)
        assertTrue(HomeScreenState.images.none { it.nsfw })
        assertEquals(45, HomeScreenState.images.map { it.id }.distinct().size)
    }

    /** A shown thumbnail is fetched once, not again at each recomposition its result causes. */
    @Test fun thumbnailsLoadOnce() {
        // Glide.init before launch makes the app use this builder, whose global listener counts
        // every resource that reaches its target; AppTest's Glide.tearDown removes it after the
        // test.
        val loads = AtomicInteger()
        Glide.init(app, GlideBuilder().addGlobalRequestListener(object : RequestListener<Any> {
            // Returning false leaves Glide to deliver the failure or result to the target as
            // usual, so counting doesn't change what the grid shows.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirst: Boolean) = false
            override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, source: DataSource, isFirst: Boolean): Boolean {
                loads.incrementAndGet()
                return false
            }
        }))
        launch()
        settle()
        // The count after the first settle is compared with the one after a second; any thumbnail
        // loaded again in between would raise it.
        val shown = loads.get()
        assertTrue(shown > 0)
        settle()
        assertEquals(shown, loads.get())
    }

    /** The Home tab on home brings the grid back to its top. */
    @Test fun homeTabScrollsBackToTheTop() {
        launch()
        grid.performScrollToIndex(19)
        // Waits for the scroll to land before tapping, so the test can tell that the tab moved the
        // grid back.
        await { scrollState.firstVisibleItemIndex > 1 }
        // Matching the clickable node picks the tab itself rather than any other text reading
        // Home.
        rule.onNode(hasText("Home") and hasClickAction()).performClick()
        await { scrollState.firstVisibleItemIndex == 0 }
    }

    /** The staggered layout shows the same thumbnails in a staggered grid. */
    @Test fun staggeredLayoutShowsAStaggeredGrid() {
        storePrefs { it[STAGGERED] = true }
        launch()
        // Loaded thumbnails keep their own heights, which only a staggered grid shows.
        await {
            // The server's thumbnails are 144 px tall plus 8 px per step of the image's index mod
            // 5, so neighbours such as indexes 58 and 57 come back 168 and 160 px tall.
            staggeredScrollState.layoutInfo.visibleItemsInfo.map { it.size.height }.distinct().size > 1
        }
    }

    /** Pulling down replaces the list with the first page. */
    @Test fun pullToRefreshReplacesTheList() {
        launch()
        scrollToEndAndWaitFor(40)
        // Back at index 0 first, so the swipe pulls the indicator rather than scrolling the grid
        // up.
        grid.performScrollToIndex(0)
        pullDown()
        await { HomeScreenState.images.size == 20 }
        // skip counts what the new first page took, 20, not the 40 loaded before.
        assertEquals(20, NekosRequestState.skip)
    }

    /** A refresh that fails lets go of the indicator, so the next pull refreshes. */
    @Test fun failedRefreshAllowsAnotherPull() {
        launch()
        scrollToEndAndWaitFor(40)
        grid.performScrollToIndex(0)
        // Stopping the server makes the refresh fail and show a snackbar; the new server binds
        // another free port, so Fuel's base path is pointed at it again.
        server.stop()
        pullDown()
        await { App.snackbarHost.currentSnackbarData != null }
        server = ApiServer.start()
        FuelManager.instance.basePath = server.baseUrl
        pullDown()
        // Had the first refresh kept its indicator, this pull would not reload and the list would
        // stay at 40.
        await { HomeScreenState.images.size == 20 }
    }

    /** Another sort from the app bar's menu reloads in that order, checked in the menu. */
    @Test fun sortingByLikesReloadsInThatOrder() {
        launch()
        // A copy of the newest-first page, to tell when the reload under the new order has
        // replaced it.
        val newest = HomeScreenState.images.toList()
        rule.onNodeWithContentDescription("Order").performClick()
        rule.onNodeWithText("Likes").performClick()
        await { HomeScreenState.images.size == 20 && HomeScreenState.images.toList() != newest }
        settle()
        // Still 20 after settling means the re-sort replaced the page and appended no second one;
        // the server sorts by likes with newest as tie-break, so the likes come out in descending
        // order.
        assertEquals(20, HomeScreenState.images.size)
        val likes = HomeScreenState.images.map { it.likes }
        assertEquals(likes.sortedDescending(), likes)
        rule.onNodeWithContentDescription("Order").performClick()
        waitFor("Likes")
        // Reopening the menu and waiting for its Likes entry lets this check that a selected mark
        // is shown.
        rule.onNodeWithContentDescription("Selected sort option").assertExists()
    }
}
