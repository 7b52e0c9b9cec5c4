/*
 * Drives the login, registration and profile screens through the Compose test rule from AppTest.
 * It checks field flags, snackbar messages and what ends up in UserState and DataStore. The
 * helpers find clickable nodes by text and text fields in screen order, so the tests depend on
 * each form's field order. Tests begin with launch, or logIn followed by launch, and restart
 * checks that the stored session is read back.
 */
package dev.dalnefen.nekos

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import dev.dalnefen.nekos.api.UserState
import dev.dalnefen.nekos.ui.screens.ProfileScreenState
import dev.dalnefen.nekos.utils.IS_LOGGED_IN
import dev.dalnefen.nekos.utils.TOKEN
import dev.dalnefen.nekos.utils.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AccountTest : AppTest() {
    /**
     * Both the text and a click action are required, which picks the button out from other nodes
     * with the same label.
     */
    private fun click(text: String) = rule.onNode(hasText(text) and hasClickAction()).performClick()

    /**
     * Nodes come in composition order, so index 0 is the form's first field.
     */
    private fun fields() = rule.onAllNodes(hasSetTextAction())

    /** Which of the form's fields are flagged, in order. */
    private fun flagged() = fields().fetchSemanticsNodes().map { SemanticsProperties.Error in it.config }

    /**
     * Blocks until one snapshot of the stored preferences is read.
     */
    private fun prefs() = runBlocking { app.dataStore.data.first() }

    private fun fillLogin(username: String, password: String) {
        fields()[0].performTextInput(username)
        fields()[1].performTextInput(password)
    }

    /** Empty fields are flagged, a wrong password is refused, the right one is kept. */
    @Test fun loginFlagsRefusesThenKeepsTheSession() {
        launch()
        // The first press opens the login screen; the second submits its empty form.
        click("Login")
        click("Login")
        assertEquals(listOf(true, true), flagged())
        fillLogin("alice", "wrong")
        clickAndSeeSnackbar(rule.onNode(hasText("Login") and hasClickAction()), "401 Unauthorized")
        assertFalse(UserState.isLoggedIn)
        // Only the password is cleared; the username stays filled.
        fields()[1].performTextClearance()
        fields()[1].performTextInput("alice-pass")
        click("Login")
        waitFor("Profile")
        await { UserState.isLoggedIn }
        assertEquals(true, prefs()[IS_LOGGED_IN])
        assertEquals(UserState.token, prefs()[TOKEN])
        // A clickable Profile after restart shows that the session was read back from DataStore.
        restart()
        await { rule.onAllNodes(hasText("Profile") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Each field is checked on its own; a taken name is refused; a clean form registers. */
    @Test fun registerFlagsBadFieldsThenCreatesAUser() {
        launch()
        click("Login")
        click("New User? Register Now")
        // The fields are email, username, password and confirmation, in that order.
        listOf("dave.example.com", "alice", "dave-pass", "other").forEachIndexed { i, text -> fields()[i].performTextInput(text) }
        click("Register")
        // Only the email pattern and the mismatch are flagged; a taken name is judged by the
        // server, not the form.
        assertEquals(listOf(true, false, false, true), flagged())
        fields()[0].performTextClearance()
        fields()[0].performTextInput("dave@example.com")
        fields()[3].performTextClearance()
        fields()[3].performTextInput("dave-pass")
        clickAndSeeSnackbar(rule.onNode(hasText("Register") and hasClickAction()), "Username already taken")
        fields()[1].performTextClearance()
        fields()[1].performTextInput("dave")
        clickAndSeeSnackbar(rule.onNode(hasText("Register") and hasClickAction()), "Registered")
        // Success lands on the login screen, which carries the register link.
        waitFor("New User? Register Now")
        fillLogin("dave", "dave-pass")
        click("Login")
        await { UserState.isLoggedIn && UserState.username == "dave" }
    }

    /** The profile shows the user and their uploads; logout ends the session. */
    @Test fun profileShowsTheUserAndLogoutEndsTheSession() {
        logIn("carol")
        launch()
        click("Profile")
        waitFor("20 Uploads")
        waitFor("carol")
        // The page states 20 uploads, while the grid holds 15 images after loading.
        await { ProfileScreenState.uploaderImages.size == 15 }
        rule.onNodeWithContentDescription("Logout").performClick()
        await { !UserState.isLoggedIn }
        waitFor("Login")
        assertEquals(false, prefs()[IS_LOGGED_IN])
        assertTrue(ProfileScreenState.user == null)
    }
}
