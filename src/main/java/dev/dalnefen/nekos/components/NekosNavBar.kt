/*
 * Renders the app's bottom navigation bar with Home, then either Profile or Login, then Settings.
 * Each item compares the route string held in LocalScreen with its own route to pick its selected
 * state and its filled or outlined icon, and navigates through the controller from
 * LocalNavigation. Tapping Home while already on home does not navigate; it scrolls the list or
 * staggered grid back to the first item and expands the global toolbar. UserState.isLoggedIn
 * decides which middle item is built.
 */
package dev.dalnefen.nekos.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Login
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Login
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import dev.dalnefen.nekos.api.UserState
import dev.dalnefen.nekos.ui.theme.ThemeState
import dev.dalnefen.nekos.utils.App
import dev.dalnefen.nekos.utils.LocalNavigation
import dev.dalnefen.nekos.utils.LocalScreen
import kotlinx.coroutines.launch

@Composable
fun NekosNavBar() {
    val controller = LocalNavigation.current
    val screen = LocalScreen.current
    // The scope belongs to this composition, which is needed because scrollToItem suspends and
    // onClick does not.
    val coroutineScope = rememberCoroutineScope()

    NavigationBar {
        NavigationBarItem(
            selected = screen.value == "home",
            onClick = {
                if (screen.value == "home") {
                    // Already on home: scroll the list back to the top and expand the toolbar
                    coroutineScope.launch {
                        // ThemeState.staggered picks which of the two scroll states gets moved, so
                        // it has to match the layout the home screen is showing.
                        if (!ThemeState.staggered) {
                            val firstVisibleItemIndex by derivedStateOf { scrollState.firstVisibleItemIndex }
                            // An index of 0 or 1 ends the coroutine early, skipping both the
                            // scroll and the toolbar expand; for example, index 1 does nothing,
                            // while index 5 jumps to 0 and then expands.
                            if (firstVisibleItemIndex <= 1) return@launch
                            scrollState.scrollToItem(0)
                        } else {
                            val firstVisibleItemIndex by derivedStateOf { staggeredScrollState.firstVisibleItemIndex }
                            if (firstVisibleItemIndex <= 1) return@launch
                            staggeredScrollState.scrollToItem(0)
                        }
                        // When globalToolbarState is null, the expand call is skipped.
                        App.globalToolbarState?.expand()
                    }
                } else {
                    // Popping the whole back stack makes home the only entry, so Back from home
                    // does not return to earlier screens.
                    controller.navigate("home") { popUpTo(controller.graph.id) { inclusive = true } }
                }
            },
            icon = {
                Icon(
                    imageVector = if (screen.value == "home") Icons.Filled.Home else Icons.Outlined.Home,
                    contentDescription = "Home"
                )
            },
            label = { Text(text = "Home") }
        )
        // Logged-in users get Profile in the middle slot and everyone else gets Login, so the bar
        // has three items in either case.
        if (UserState.isLoggedIn) {
            NavigationBarItem(
                selected = screen.value == "profile",
                onClick = {
                    if (screen.value != "profile") controller.navigate("profile")
                },
                icon = {
                    Icon(
                        imageVector = if (screen.value == "profile") Icons.Filled.Person else Icons.Outlined.Person,
                        contentDescription = "Profile"
                    )
                },
                label = { Text(text = "Profile") }
            )
        } else {
            // Selected is fixed at false here, so only the icon switches to filled when the screen
            // is login.
            NavigationBarItem(
                selected = false,
                onClick = {
                    if (screen.value != "login") controller.navigate("login")
                },
                icon = {
                    Icon(
                        imageVector = if (screen.value == "login") Icons.Filled.Login else Icons.Outlined.Login,
                        contentDescription = "Login"
                    )
                },
                label = { Text(text = "Login") }
            )
        }
        // As with Profile and Login, each tap on a different screen pushes a new back stack entry
        // without popUpTo, and the route check stops the current screen being pushed a second
        // time.
        NavigationBarItem(
            selected = screen.value == "settings",
            onClick = {
                if (screen.value != "settings") controller.navigate("settings")
            },
            icon = {
                Icon(
                    imageVector = if (screen.value == "settings") Icons.Filled.Settings else Icons.Outlined.Settings,
                    contentDescription = "Settings"
                )
            },
            label = { Text(text = "Settings") }
        )
    }
}
