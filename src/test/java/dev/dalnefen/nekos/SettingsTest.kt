/*
 * Opens Settings in the running app and checks that each choice reaches ThemeState or App, is
 * written to the DataStore, and survives restart, which resets the singletons but keeps the stored
 * preferences. prefs reads the DataStore's current snapshot, so each test first awaits the write
 * before asserting. Some tests seed preferences or Robolectric's night qualifier before
 * openSettings to set the starting theme.
 */
package dev.dalnefen.nekos

import android.content.ComponentName
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import dev.dalnefen.nekos.components.staggeredScrollState
import dev.dalnefen.nekos.ui.screens.HomeScreenState
import dev.dalnefen.nekos.ui.theme.ThemeState
import dev.dalnefen.nekos.utils.App
import dev.dalnefen.nekos.utils.IS_DARK
import dev.dalnefen.nekos.utils.MANUAL
import dev.dalnefen.nekos.utils.NSFW
import dev.dalnefen.nekos.utils.STAGGERED
import dev.dalnefen.nekos.utils.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SettingsTest : AppTest() {
    private fun click(text: String) = rule.onNode(hasText(text) and hasClickAction()).performClick()

    /** The settings scroll: an option below the fold is scrolled to first. */
    private fun choose(text: String) = rule.onNode(hasText(text) and hasClickAction()).performScrollTo().performClick()

    private fun openSettings() {
        launch()
        click("Settings")
        waitFor("Theme")
    }

    /**
     * A one-off read of the stored preferences; a key never written reads as null.
     */
    private fun prefs() = runBlocking { app.dataStore.data.first() }

    /** A chosen theme applies at once and is kept across a restart. */
    @Test fun darkThemeAppliesAndIsKept() {
        openSettings()
        // resetApp leaves isDark true, so reading false here shows the app already followed
        // Robolectric's light day mode before any choice.
        assertFalse(ThemeState.isDark)
        choose("Dark")
        await { prefs()[IS_DARK] == true }
        // A manual choice sets both flags, and MANUAL is stored as true.
        assertTrue(ThemeState.isDark && ThemeState.manual)
        assertEquals(true, prefs()[MANUAL])
        restart()
        // restart reset the singletons, so these values can only have come from the DataStore.
        assertTrue(ThemeState.isDark && ThemeState.manual)
    }

    @Test fun systemThemeFollowsTheNightMode() {
        // A stored manual light theme under a night system: the app starts light because the
        // choice is manual.
        storePrefs { it[MANUAL] = true; it[IS_DARK] = false }
        RuntimeEnvironment.setQualifiers("+night")
        openSettings()
        assertFalse(ThemeState.isDark)
        choose("System")
        await { prefs()[MANUAL] == false }
        // Once System is chosen, MANUAL is stored false and the theme follows night mode to dark.
        assertTrue(ThemeState.isDark)
    }

    /** Not Now keeps the normal grid; I Understand keeps the staggered one and restarts into it. */
    @Test fun staggeredLayoutAsksFirstThenRestartsIntoIt() {
        openSettings()
        choose("Staggered")
        waitFor("Experimental UI Warning")
        click("Not Now")
        await { rule.onAllNodes(hasText("Experimental UI Warning")).fetchSemanticsNodes().isEmpty() }
        assertFalse(ThemeState.staggered)
        // Not Now writes nothing, so the key stays null rather than false.
        assertNull(prefs()[STAGGERED])
        choose("Staggered")
        click("I Understand")
        await { prefs()[STAGGERED] == true }
        // Robolectric records started activities instead of running them, so this shows the app
        // started MainActivity again to apply the layout; restart then does it for real.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ComponentName(app, MainActivity::class.java), next.component)
        restart()
        assertTrue(ThemeState.staggered)
        await { staggeredScrollState.layoutInfo.totalItemsCount > 0 }
    }

    /** A new NSFW choice reloads home under that filter and is kept across a restart. */
    @Test fun nsfwChoiceReloadsTheImagesAndIsKept() {
        openSettings()
        choose("Only NSFW")
        await { prefs()[NSFW] == "only_nsfw" }
        // Of the 60 seeded images every fourth, 15 in all, is NSFW, and all of them fit on one
        // page.
        await { HomeScreenState.images.size == 15 && HomeScreenState.images.all { it.nsfw } }
        restart()
        // Read back from the DataStore, since restart reset App.nsfw to no_nsfw.
        assertEquals("only_nsfw", App.nsfw)
        assertTrue(HomeScreenState.images.all { it.nsfw })
    }
}
