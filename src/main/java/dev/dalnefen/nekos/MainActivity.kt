/*
 * Starts the app by reading version info, configuring the shared Fuel client, restoring saved
 * preferences and login, then fetching tags and images before the splash is released. On Android
 * 12 and newer the system splash stays up while isSplashActive is true. On older versions the
 * composed content draws its own logo until that flag clears. The Compose tree asks for storage
 * write permission, provides the activity, nav controller and current route to descendants, and
 * tints the status bar by route and theme.
 */
package dev.dalnefen.nekos

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.coroutineScope
import androidx.navigation.compose.rememberNavController
import com.github.kittinunf.fuel.core.FuelManager
import dev.dalnefen.nekos.api.Nekos
import dev.dalnefen.nekos.api.UserState
import dev.dalnefen.nekos.ui.screens.HomeScreenState
import dev.dalnefen.nekos.ui.theme.NekosTheme
import dev.dalnefen.nekos.ui.theme.ThemeState
import dev.dalnefen.nekos.uncensored.R
import dev.dalnefen.nekos.utils.App
import dev.dalnefen.nekos.utils.IS_DARK
import dev.dalnefen.nekos.utils.IS_LOGGED_IN
import dev.dalnefen.nekos.utils.LocalActivity
import dev.dalnefen.nekos.utils.LocalNavigation
import dev.dalnefen.nekos.utils.LocalScreen
import dev.dalnefen.nekos.utils.MANUAL
import dev.dalnefen.nekos.utils.NSFW
import dev.dalnefen.nekos.utils.READY
import dev.dalnefen.nekos.utils.STAGGERED
import dev.dalnefen.nekos.utils.TOKEN
import dev.dalnefen.nekos.utils.USERNAME
import dev.dalnefen.nekos.utils.dataStore
import dev.dalnefen.nekos.components.NekosAppContent
import kotlinx.coroutines.flow.first

class MainActivity : ComponentActivity() {

    /**
     * Compose state read both by the system splash condition and by the content, so clearing it in
     * loadApp's coroutine ends the splash and recomposes. It starts true and only loadApp sets it
     * false.
     */
    private var isSplashActive by mutableStateOf(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The keep condition is checked repeatedly, so the system splash stays until
            // isSplashActive becomes false.
            val splashScreen = installSplashScreen()
            splashScreen.setKeepOnScreenCondition { isSplashActive }
        }

        super.onCreate(savedInstanceState)

        // Runs before setContent so the Fuel base path and headers are set before any content is
        // composed.
        loadApp()

        setContent {
            // The result callback stores the user's answer in App.permissionGranted.
            val permissionLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission()) { isGranted ->
                App.permissionGranted = isGranted
            }

            // Keyed on a constant, so the permission check runs when the content first composes,
            // not on each recomposition.
            LaunchedEffect(true) {
                val isAlreadyGranted = this@MainActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (isAlreadyGranted != PackageManager.PERMISSION_GRANTED) {
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                } else {
                    App.permissionGranted = true
                }
            }

            val navController = rememberNavController()
            val currentBackStackEntry by navController.currentBackStackEntryFlow.collectAsState(initial = null)
            // derivedStateOf recomposes readers only when the route string changes, and the route
            // is empty until a destination is on the back stack.
            val currentScreen = remember { derivedStateOf { currentBackStackEntry?.destination?.route ?: "" } }

            CompositionLocalProvider(
                LocalActivity provides this@MainActivity,
                LocalNavigation provides navController,
                LocalScreen provides currentScreen
            ) {
                NekosTheme {
                    val screen = LocalScreen.current.value
                    // Login and register get the primary color behind the status bar; every other
                    // route, including the empty one, gets the background color.
                    if (screen == "login" || screen == "register") {
                        window.statusBarColor = MaterialTheme.colorScheme.primary.toArgb()
                    } else {
                        window.statusBarColor = MaterialTheme.colorScheme.background.toArgb()
                    }

                    // Set the status bar icons to be light and dark as needed
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // The second argument is a mask, so only the light-status-bar bit changes:
                        // dark theme clears it for light icons, and light theme sets it for dark
                        // icons.
                        window.insetsController?.setSystemBarsAppearance(
                            if (ThemeState.isDark) 0 else APPEARANCE_LIGHT_STATUS_BARS,
                            APPEARANCE_LIGHT_STATUS_BARS
                        )
                    } else {
                        // Dark theme assigns 0, which resets every visibility flag; light theme
                        // ORs the light-status-bar flag into the existing ones.
                        @Suppress("DEPRECATION")
                        window.decorView.systemUiVisibility =
                            if (ThemeState.isDark) 0
                            else window.decorView.systemUiVisibility or SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }

                    // On Android 12 and newer the system splash covers the window, so the app
                    // content composes at once; older versions show a centered logo until loading
                    // clears isSplashActive.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || !isSplashActive) {
                        NekosAppContent()
                    } else {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            Image(
                                painter = painterResource(R.drawable.ic_logo_squircle),
                                contentDescription = "Splash logo",
                                modifier = Modifier.size(112.dp)
                            )
                        }
                    }
                }
            }
        }
    }

    // This function is used to load data from the disk and set initial values in the app
    private fun loadApp() {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)

        val version = packageInfo.versionName
        // Zero-pads to at least three digits: version code 7 becomes "007", while 1234 stays
        // "1234".
        val code = String.format("%03d", packageInfo.longVersionCode)

        App.version = version
        App.versionCode = code
        App.userAgent = "Nekos-Android/v$version (https://code.example/nekos-app/Nekos)"

        // These must be set before any Nekos request, so relative paths resolve against this base
        // and every call sends the User-Agent. The system property "nekos.api" points runs and
        // tests at another server.
        FuelManager.instance.basePath = System.getProperty("nekos.api", "https://nekos.moe/api/v1")
        FuelManager.instance.baseHeaders = mapOf("User-Agent" to App.userAgent)

        // Loading runs in a lifecycle coroutine, so onCreate returns without waiting for disk or
        // network.
        lifecycle.coroutineScope.launchWhenCreated {
            // first() takes one snapshot of the preferences, and later edits to the store are not
            // seen here.
            val prefs = dataStore.data.first()

            // Absent keys, as on first launch, fall back to no_nsfw, a dark theme, automatic
            // theme, the non-staggered layout and logged out.
            App.nsfw = prefs[NSFW] ?: "no_nsfw"

            ThemeState.isDark = prefs[IS_DARK] ?: true
            ThemeState.manual = prefs[MANUAL] ?: false
            ThemeState.staggered = prefs[STAGGERED] ?: false
            UserState.isLoggedIn = prefs[IS_LOGGED_IN] ?: false
            // Token and username are read only when the saved login flag is set; otherwise
            // UserState keeps the values it already held.
            if (UserState.isLoggedIn) {
                UserState.token = prefs[TOKEN]
                UserState.username = prefs[USERNAME]
            }

            // After loading everything in the datastore, restore the ready flag (defaults to true)
            App.isReady = prefs[READY] ?: true

            // Tags are fetched before the ready check, so they load even when images are skipped;
            // the tags are appended only when a value comes back.
            Nekos.getTags().value?.let { response -> App.tags.addAll(response.tags) }

            // When not ready, no images are fetched, but the splash is still released.
            if (!App.isReady) {
                // Releases the splash even though HomeScreenState.images stays empty.
                isSplashActive = false
                return@launchWhenCreated
            }

            // The result is split into the response and the error.
            val (data, err) = Nekos.getImages()

            // On success the images seed the home screen, the splash is released and initialLoad
            // is cleared; if only an error came back, the activity finishes with isSplashActive
            // still true.
            data?.let { response ->
                HomeScreenState.images.addAll(response.images)
                isSplashActive = false
                App.initialLoad = false
            } ?: err?.let { finish() }
        }
    }
}
