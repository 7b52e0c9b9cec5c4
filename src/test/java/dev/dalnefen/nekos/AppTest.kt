/*
 * Base class for the app's Robolectric UI tests: each test runs MainActivity against a local
 * ApiServer started in @Before, with the DataStore emptied and every app singleton put back by
 * resetApp. Subclasses call launch or restart to start the activity, then poll with await, waitFor
 * or settle, which keep the main looper turning so network and Glide results arrive. Activities
 * they start are kept in scenarios and closed before the server stops and Glide is torn down.
 * logIn and storePrefs write straight to the DataStore, which the app reads as it starts, so they
 * belong before launch.
 */
package dev.dalnefen.nekos

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.bumptech.glide.Glide
import com.github.kittinunf.fuel.core.FuelManager
import dev.dalnefen.nekos.api.NekosRequestState
import dev.dalnefen.nekos.api.RequestState
import dev.dalnefen.nekos.api.User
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
import dev.dalnefen.nekos.utils.IS_LOGGED_IN
import dev.dalnefen.nekos.utils.TOKEN
import dev.dalnefen.nekos.utils.USERNAME
import dev.dalnefen.nekos.utils.dataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the stand-in server, points the app at it and gives every test a fresh app: the
 * singletons and the DataStore outlive a test inside one Robolectric sandbox.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    /** As on a device, coroutines of the composition resume on the main thread. */
    @OptIn(ExperimentalTestApi::class)
    @get:Rule val rule = createEmptyComposeRule(effectContext = Dispatchers.Main)
    /**
     * Set per test in startServer; a test may stop it and assign a new one, and stopServer stops
     * whichever one is current.
     */
    lateinit var server: ApiServer
    /**
     * Every activity started through launch, closed by restart and by stopServer so none outlives
     * its test.
     */
    private val scenarios = mutableListOf<ActivityScenario<MainActivity>>()
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * The server must be running before its baseUrl, built from the free loopback port it bound,
     * is handed to both the system property and Fuel's base path.
     */
    @Before fun startServer() {
        server = ApiServer.start()
        System.setProperty("nekos.api", server.baseUrl)
        FuelManager.instance.basePath = server.baseUrl
        // Granted up front so a download can save without the app having to ask, as PostTest's
        // download test expects.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // runBlocking makes the clear finish before anything is launched, so no preference from an
        // earlier test reaches this one.
        runBlocking { app.dataStore.edit { it.clear() } }
        resetApp()
    }

    /** What a new process starts with: the app's singletons at their first values. */
    private fun resetApp() {
        // Each value here has to match the singleton's own starting value, or tests would see
        // state no fresh process has; a field added to these singletons needs a line here too.
        App.nsfw = "no_nsfw"; App.isReady = true; App.initialLoad = true; App.permissionGranted = false
        App.tags.clear(); App.screenTitle = ""; App.globalToolbarState = null
        UserState.isLoggedIn = false; UserState.token = null; UserState.username = null
        ThemeState.isDark = true; ThemeState.manual = false; ThemeState.staggered = false
        // Both request states get the same reset; toMutableStateList builds a new list each time,
        // so tags a test changes never alter App.defaultTags.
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

    /**
     * Activities close first so nothing requests from the server after it stops; Glide.tearDown
     * drops the Glide singleton, so cached images and a Glide.init made by a test, as HomeTest
     * does, don't carry over.
     */
    @After fun stopServer() {
        scenarios.forEach { it.close() }
        server.stop()
        Glide.tearDown()
    }

    /** Closes the app and starts it again on what the DataStore kept. */
    fun restart(): ActivityScenario<MainActivity> {
        // Clears activities and singletons but not the DataStore, so whatever the app saved
        // survives as a real restart would keep it.
        scenarios.forEach { it.close() }
        scenarios.clear()
        resetApp()
        return launch()
    }

    /** Stores preferences before the app starts, as an earlier run would have. */
    fun storePrefs(block: (MutablePreferences) -> Unit) = runBlocking { app.dataStore.edit { block(it) } }

    /** Logs in through the API and keeps the session as the app does, before it starts. */
    fun logIn(username: String) = runBlocking {
        // The password follows the server's seeded rule of the username plus -pass, which holds
        // for its three seeded users; the token is both stored and returned.
        val token = User.login(username, "$username-pass").value!!.token
        app.dataStore.edit { it[IS_LOGGED_IN] = true; it[TOKEN] = token; it[USERNAME] = username }
        token
    }

    /** Starts MainActivity and waits for the first page of the home grid. */
    fun launch(): ActivityScenario<MainActivity> {
        // Fails after await's ten seconds if the first page never arrives, for example when the
        // server is down.
        val scenario = ActivityScenario.launch(MainActivity::class.java).also { scenarios += it }
        await { HomeScreenState.images.isNotEmpty() }
        return scenario
    }

    /**
     * Returns the node only once it exists, so later assertions don't race the network; substring
     * goes to both the wait and the lookup, and onNodeWithText then needs exactly one match.
     */
    fun waitFor(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        await { rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }
        return rule.onNodeWithText(text, substring)
    }

    /**
     * Waits for a condition while Robolectric's main looper runs, which delivers network and
     * Glide results; rule.waitUntil alone doesn't run it.
     */
    fun await(millis: Long = 10_000, condition: () -> Boolean) {
        // The condition is tested before the deadline, so one that holds just as time runs out
        // still passes; each round lets Compose go idle and sleeps 20 ms, and a timeout throws
        // IllegalStateException from check.
        val until = System.currentTimeMillis() + millis
        while (!condition()) {
            check(System.currentTimeMillis() < until) { "Condition not met in $millis ms" }
            rule.waitForIdle()
            Thread.sleep(20)
        }
    }

    /**
     * The test's clock stands still while a snackbar is awaited, so that it is seen before it goes.
     * On the JVM, HttpURLConnection drops the body of a 401 to a POST or PATCH, so such refusals
     * show Fuel's "HTTP Exception 401 Unauthorized" rather than the server's message.
     */
    fun clickAndSeeSnackbar(node: SemanticsNodeInteraction, message: String) {
        // With autoAdvance off, frames move only through advanceTimeByFrame inside the loop, so
        // the snackbar shows without its display time running out; finally turns the clock back on
        // even if the wait fails.
        rule.mainClock.autoAdvance = false
        try {
            node.performClick()
            await { rule.mainClock.advanceTimeByFrame(); rule.onAllNodes(hasText(message, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        } finally {
            rule.mainClock.autoAdvance = true
        }
        // Its timer runs on the main looper's clock: the snackbar goes once that has moved on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        // Waiting until the host is empty means a later snackbar in the same test is shown at once
        // rather than queued behind this one.
        await { App.snackbarHost.currentSnackbarData == null }
    }

    /** Lets Glide's requests and their callbacks finish. */
    fun settle(millis: Long = 1500) {
        // Waits wall-clock time while await keeps the looper busy; the extra second on await's
        // limit keeps it from timing out just before the deadline is reached.
        val until = System.currentTimeMillis() + millis
        await(millis + 1000) { System.currentTimeMillis() > until }
    }

    /**
     * GraphicsMode NATIVE lets the decor view really draw into the ARGB bitmap; the file goes to
     * target/ under the working directory, and the quality of 100 makes no difference to a
     * lossless PNG.
     */
    fun screenshot(scenario: ActivityScenario<MainActivity>, name: String) = scenario.onActivity {
        val view = it.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/$name").outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
    }
}
