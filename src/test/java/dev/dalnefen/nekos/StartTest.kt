/*
 * Checks how MainActivity starts against the local ApiServer: a normal launch, one whose first
 * image fetch fails, and one with a stored not-ready flag. The first uses launch and the compose
 * rule; the others build the activity only through onCreate with Robolectric, drive the main
 * looper by hand with idleUntil, then destroy it themselves since it isn't among AppTest's
 * scenarios.
 */
package dev.dalnefen.nekos

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import android.os.Looper
import android.view.View
import dev.dalnefen.nekos.ui.screens.HomeScreenState
import dev.dalnefen.nekos.utils.App
import dev.dalnefen.nekos.utils.READY
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {
    /** Start, and the README's start command: prints what home shows and saves a screenshot. */
    @Test fun startsOnHomeWithTagsAndFirstPage() {
        val scenario = launch()
        waitFor("Home")
        settle()
        // One first page, loaded once.
        assertEquals(20, HomeScreenState.images.map { it.id }.distinct().size)
        assertEquals(20, HomeScreenState.images.size)
        // The server seeds ten tags and every one is used by some image, so the list holds 10.
        assertEquals(10, App.tags.size)
        // Walks each root's semantics tree level by level: generateSequence yields the children of
        // the previous level until one is empty, and every node gives its texts and content
        // descriptions.
        val texts = rule.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root ->
            generateSequence(listOf(root)) { nodes -> nodes.flatMap { it.children }.ifEmpty { null } }.flatten()
                .flatMap { node ->
                    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
                }
        }
        println("Home screen shows: " + texts.distinct().joinToString(" | "))
        // The image lands at target/screenshot-home.png.
        screenshot(scenario, "screenshot-home.png")
    }

    /** Built only to onCreate: a splash kept up forever would stall Robolectric's first frame. */
    @Test fun failedImageFetchFinishesTheActivity() {
        // With the server stopped before onCreate, the first image fetch fails.
        server.stop()
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val activity = controller.get()
        // idleUntil gives up silently after ten seconds, so the assertion after it is what fails.
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertTrue(HomeScreenState.images.isEmpty())
        // Destroyed here because this activity isn't in the scenarios list that AppTest closes.
        controller.destroy()
    }

    /** A stored "not ready" fetches no images, yet the splash lets the first frame draw. */
    @Test fun notReadyStillReleasesTheSplash() {
        storePrefs { it[READY] = false }
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        // dispatchOnPreDraw returns true when a listener cancels the draw, which is how a splash
        // holding the first frame shows.
        val splashKeepsFrame = { controller.get().findViewById<View>(android.R.id.content)!!.viewTreeObserver.dispatchOnPreDraw() }
        // Loaded tags show startup ran; the splash must also have let the frame go.
        idleUntil { App.tags.isNotEmpty() && !splashKeepsFrame() }
        assertFalse(splashKeepsFrame())
        // Not ready, so no image page was requested.
        assertTrue(HomeScreenState.images.isEmpty())
        controller.destroy()
    }

    /** Not await(): while the splash holds the first frame, the rule's waitForIdle never returns. */
    private fun idleUntil(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        // Loops until the condition holds or ten seconds pass, running what is queued on the main
        // looper each round.
        while (!condition() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
