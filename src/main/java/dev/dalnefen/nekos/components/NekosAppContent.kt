/*
 * Builds the root screen: a Scaffold with a bottom bar, a snackbar host and an empty floating
 * button slot, around a NavHost that maps each route to its screen and starts at home. The
 * controller and the current route come from composition locals, so both must be provided above
 * this call. The bar is hidden only when the current route equals an entry of noNavBar exactly.
 */
package dev.dalnefen.nekos.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import dev.dalnefen.nekos.utils.LocalNavigation
import dev.dalnefen.nekos.utils.LocalScreen

@Composable
fun NekosAppContent() {
    val navController: NavHostController = LocalNavigation.current
    val screen by LocalScreen.current
    Scaffold(
        bottomBar = {
            if (!noNavBar.contains(screen)) {
                NekosNavBar()
            }
        },
        snackbarHost = { NekosSnackbarHost() },
        floatingActionButton = {},
        containerColor = MaterialTheme.colorScheme.background,
    ) { paddingValues ->
        NavHost(
            navController,
            startDestination = "home",
            modifier = Modifier.padding(paddingValues),
        ) {
            composable("home") { HomeScreen(it) }
            // Matches a path such as post/data=abc; the pattern string itself, not the filled
            // path, is what noNavBar lists.
            composable("post/data={data}") { PostScreen(it) }
            composable("settings") { SettingsScreen(it) }
            composable("login") { LoginScreen(it) }
            composable("register") { RegisterScreen(it) }
            composable("profile") { ProfileScreen(it) }
            composable("user/{id}") { UserScreen(it) }
        }
    }
}

// Routes on which the bottom navigation bar is hidden
val noNavBar = listOf("login", "register", "post/data={data}")
