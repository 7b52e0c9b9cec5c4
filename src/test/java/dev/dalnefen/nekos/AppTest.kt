package dev.dalnefen.nekos

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.bumptech.glide.Glide
import dev.dalnefen.nekos.api.NekosRequestState
import dev.dalnefen.nekos.api.RequestState
import dev.dalnefen.nekos.api.UserRequestState
import dev.dalnefen.nekos.api.UserState
import dev.dalnefen.nekos.components.SortingDropdownState
import dev.dalnefen.nekos.stub.ApiServer
import dev.dalnefen.nekos.ui.screens.HomeScreenState
import dev.dalnefen.nekos.ui.screens.ProfileScreenState
import dev.dalnefen.nekos.ui.screens.RegisterState
import dev.dalnefen.nekos.ui.screens.UserScreenState
import dev.dalnefen.nekos.ui.screens.openStaggeredWarning
import dev.dalnefen.nekos.ui.theme.ThemeState
import dev.dalnefen.nekos.utils.App
import dev.dalnefen.nekos.utils.dataStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the stand-in server, points the app at it and gives every test a fresh app: the
 * singletons and the DataStore outlive a test inside one Robolectric sandbox.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    @get:Rule val rule = createEmptyComposeRule()
    lateinit var server: ApiServer
    val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before fun startServer() {
        server = ApiServer.start()
        System.setProperty("nekos.api", server.baseUrl)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        runBlocking { app.dataStore.edit { it.clear() } }
        App.nsfw = "no_nsfw"; App.isReady = true; App.initialLoad = true; App.permissionGranted = false
        App.tags.clear(); App.screenTitle = ""; App.globalToolbarState = null
        UserState.isLoggedIn = false; UserState.token = null; UserState.username = null
        ThemeState.isDark = true; ThemeState.manual = false; ThemeState.staggered = false
        listOf<RequestState>(NekosRequestState, UserRequestState).forEach {
            it.skip = 0; it.end = false; it.sort = "newest"; it.tags = App.defaultTags.toMutableStateList()
        }
        HomeScreenState.images.clear()
        ProfileScreenState.uploaderImages.clear(); ProfileScreenState.initialRequest = true; ProfileScreenState.user = null
        UserScreenState.uploaderImages.clear(); UserScreenState.initialRequest = true; UserScreenState.user = null
        RegisterState.apply {
            email = ""; username = ""; password = ""; confirmPassword = ""
            emailError = false; usernameError = false; passwordError = false; confirmPasswordError = false
        }
        SortingDropdownState.expanded = false; SortingDropdownState.selected = "newest"
        openStaggeredWarning = false
    }

    @After fun stopServer() {
        server.stop()
        Glide.tearDown()
    }

    /** Starts MainActivity and waits for the first page of the home grid. */
    fun launch(): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitUntil(10_000) { HomeScreenState.images.isNotEmpty() }
        return scenario
    }

    fun waitFor(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }
        return rule.onNodeWithText(text, substring)
    }

    /** Lets Glide's requests and their callbacks finish. */
    fun settle(millis: Long = 1500) {
        val until = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < until) { rule.waitForIdle(); Thread.sleep(50) }
    }

    fun screenshot(scenario: ActivityScenario<MainActivity>, name: String) = scenario.onActivity {
        val view = it.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/$name").outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
    }
}
