/*
 * Opens an image's post from the home grid and checks what it shows and what its buttons do,
 * against the local ApiServer. openPost always picks HomeScreenState.images[0], the newest image
 * the no-NSFW filter lets through, and waits for the post to render; scrollTo and button find rows
 * in the post's one scrollable list, retrying while the full image loads. Like and favourite
 * buttons are found by the count they show, so each click is followed by a scroll to the new
 * count, and me reads the server's record of the logged-in user to confirm it.
 */
package dev.dalnefen.nekos

import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import dev.dalnefen.nekos.api.User
import dev.dalnefen.nekos.api.UserState
import dev.dalnefen.nekos.components.SnackbarType
import dev.dalnefen.nekos.components.type
import dev.dalnefen.nekos.models.Neko
import dev.dalnefen.nekos.ui.screens.HomeScreenState
import dev.dalnefen.nekos.ui.screens.UserScreenState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PostTest : AppTest() {
    /** Opens the newest image's post from the home grid. */
    private fun openPost(): Neko {
        launch()
        val neko = HomeScreenState.images[0]
        // A thumbnail's content description is its tags joined with ", "; thumbnails can share a
        // tag list, so the first match, at the top of the grid, is the one tapped.
        rule.onAllNodesWithContentDescription(neko.tags.joinToString())[0].performClick()
        // Reaching the Uploader: row shows the post has opened before the test reads it.
        scrollTo("Uploader:")
        return neko
    }

    /**
     * onNode needs exactly one match, so this finds the post's list only while it is the sole node
     * offering scroll to index.
     */
    private val list get() = rule.onNode(hasScrollToIndexAction())

    /** Scrolls the post to a text, once it is there: the full image pushes the rows down. */
    private fun scrollTo(text: Any): SemanticsNodeInteraction {
        // performScrollToNode throws while no row has the text, so runCatching turns that into a
        // retry until it appears or await's ten seconds run out; "$text" lets counts be passed as
        // numbers.
        await { runCatching { list.performScrollToNode(hasText("$text")) }.isSuccess }
        return rule.onNodeWithText("$text")
    }

    /**
     * After scrolling, returns the node that has both the text and a click action; onNode fails if
     * none or several do.
     */
    private fun button(text: Any) = scrollTo(text).let { rule.onNode(hasText("$text") and hasClickAction()) }

    private fun me() = runBlocking { User.getMe().value!!.user }

    /** The post shows its image, uploader, approver, artist, upload time and tags. */
    @Test fun postShowsTheImagesDetails() {
        val neko = openPost()
        // Each label has to come into view within ten seconds; the tags are checked one by one.
        for (text in listOf(neko.uploader.username, "Approver:", neko.approver.username, "Uploaded:", "Tags") + neko.tags) {
            scrollTo(text)
        }
        // A seeded artist with a plus joins two names, which the post shows separated by a comma;
        // for a single artist the replace changes nothing.
        scrollTo(neko.artist.replace("+", ", "))
    }

    /** Liked and favourited buttons toggle, the counts move and the server agrees. */
    @Test fun likeAndFavouriteToggleWhenLoggedIn() {
        // Logging in first stores the session, so the app starts already logged in.
        logIn("bob")
        val neko = openPost()
        // The button's text is its count: after a like it reads one more, so it is found by likes
        // + 1 before unliking.
        button(neko.likes).performClick()
        scrollTo(neko.likes + 1)
        // me() asks the server afresh, so this confirms the like was stored there and not only
        // counted on screen.
        assertTrue(neko.id in me().likes!!)
        button(neko.likes + 1).performClick()
        scrollTo(neko.likes)
        assertFalse(neko.id in me().likes!!)
        button(neko.favorites).performClick()
        scrollTo(neko.favorites + 1)
        assertTrue(neko.id in me().favorites!!)
        button(neko.favorites + 1).performClick()
        scrollTo(neko.favorites)
        assertFalse(neko.id in me().favorites!!)
    }

    /** The server's refusal shows in a red snackbar and the count stays. */
    @Test fun likeWhenLoggedOutShowsTheRefusal() {
        val neko = openPost()
        assertFalse(UserState.isLoggedIn)
        // Logged out, the request carries no valid token and the server answers 401.
        clickAndSeeSnackbar(button(neko.likes), "401 Unauthorized")
        // type holds the kind of the last snackbar shown.
        assertEquals(SnackbarType.DANGER, type)
        // The button still shows the original count.
        button(neko.likes).assertExists()
    }

    /** With the permission granted, the image is saved once through MediaStore. */
    @Test fun downloadSavesTheImage() {
        val neko = openPost()
        scrollTo(neko.likes)
        // The download button is the one clickable node with neither text nor content description.
        val download = SemanticsMatcher("unlabelled button") {
            SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config &&
                SemanticsProperties.ContentDescription !in it.config
        }
        // A second tap while the first download runs starts no other.
        rule.onNode(download).performClick().performClick()
        await { runCatching { list.performScrollToNode(hasContentDescription("Success downloading image")) }.isSuccess }
        // Robolectric's content resolver records every insert; single fails on zero or two, so the
        // double tap must yield exactly one.
        val saved = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        // The saved file is named after the image id with a .png suffix.
        assertEquals("${neko.id}.png", saved.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
    }

    /** The uploader's and the approver's names open their pages with their uploads. */
    @Test fun uploaderAndApproverOpenTheirPages() {
        val neko = openPost()
        scrollTo(neko.uploader.username).performClick()
        // Each seeded user uploads every third of the 60 images, 20 in all, which the count shows.
        waitFor("20 Uploads")
        // Five of each user's 20 uploads are NSFW, for the first user indexes 3, 15, 27, 39 and
        // 51, so the page lists 15.
        await { UserScreenState.uploaderImages.size == 15 }
        assertTrue(UserScreenState.uploaderImages.all { it.uploader.id == neko.uploader.id })
        // Back returns to the post, where the approver row is scrolled to next.
        rule.onNodeWithContentDescription("Back").performClick()
        scrollTo(neko.approver.username).performClick()
        // The approver is the seeded user after the uploader, so this waits until the page has
        // loaded that other user.
        await { UserScreenState.user?.id == neko.approver.id }
        waitFor(neko.approver.username)
    }
}
