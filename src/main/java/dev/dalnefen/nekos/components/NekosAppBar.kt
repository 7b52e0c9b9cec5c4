/*
 * Wraps a screen body in a collapsing toolbar whose buttons depend on the current route in
 * LocalScreen. One toolbar state is remembered, placed in a saveable scaffold state, and then
 * handed both to the body lambda and to App.globalToolbarState. Each back or logout button calls
 * the navigation controller, and most of them also reset shared singletons (UserRequestState,
 * UserState, the screen states) so the next visit to a screen starts from scratch. The title's
 * font size tracks the toolbar's collapse progress.
 */
package dev.dalnefen.nekos.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.edit
import dev.dalnefen.nekos.api.UserRequestState
import dev.dalnefen.nekos.api.UserState
import dev.dalnefen.nekos.ui.screens.ProfileScreenState
import dev.dalnefen.nekos.ui.screens.UserScreenState
import dev.dalnefen.nekos.utils.App
import dev.dalnefen.nekos.utils.IS_LOGGED_IN
import dev.dalnefen.nekos.utils.LocalNavigation
import dev.dalnefen.nekos.utils.LocalScreen
import dev.dalnefen.nekos.utils.TOKEN
import dev.dalnefen.nekos.utils.USERNAME
import dev.dalnefen.nekos.utils.dataStore
import kotlinx.coroutines.launch
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.CollapsingToolbarScaffoldState
import me.onebone.toolbar.CollapsingToolbarScaffoldStateSaver
import me.onebone.toolbar.CollapsingToolbarState
import me.onebone.toolbar.ScrollStrategy

/**
 * The body lambda receives the same CollapsingToolbarState that is published globally, so the
 * screen content and other code observe one toolbar.
 */
@Composable
fun NekosAppBar(
    body: @Composable (CollapsingToolbarState) -> Unit
) {
    val navController = LocalNavigation.current
    val context = LocalContext.current
    val screen = LocalScreen.current
    val scope = rememberCoroutineScope()


    // Created once per composition, so recomposition does not reset the toolbar; the scaffold
    // state below is keyed on this instance.
    val toolbarState = remember {
        CollapsingToolbarState(Int.MAX_VALUE)
    }

    // rememberSaveable with the library saver restores the scaffold state from saved instance
    // state when it exists, and builds a new one around toolbarState otherwise.
    val state = rememberSaveable(toolbarState, saver = CollapsingToolbarScaffoldStateSaver()) {
        CollapsingToolbarScaffoldState(toolbarState)
    }

    // Reads of sharedState.value in the title, the body and the global assignment go through this
    // derived state, so they follow state.toolbarState.
    val sharedState = remember {
        derivedStateOf {
            state.toolbarState
        }
    }

    // Expose the toolbar state to the rest of the app
    App.globalToolbarState = sharedState.value

    // The title's font size is headlineLarge plus progress times 12 sp: a progress of 0 adds
    // nothing and a progress of 1 adds 12 sp. The size therefore changes as the toolbar collapses
    // or expands.
    CollapsingToolbarScaffold(
        modifier = Modifier.fillMaxSize(),
        scrollStrategy = ScrollStrategy.EnterAlwaysCollapsed,
        state = state,
        toolbar = {
            Box(Modifier
                .fillMaxWidth()
                .height(100.dp)
                .parallax()
            )

            when (screen.value) {
                "home" -> Box(modifier = Modifier
                    .wrapContentSize()
                    .road(Alignment.CenterEnd, Alignment.TopEnd)
                ) {
                    // The dropdown sits in the same Box as its button, and the button opens it by
                    // setting the shared SortingDropdownState flag rather than using local state.
                    SortingDropdown()
                    IconButton(onClick = {
                        SortingDropdownState.expanded = true
                    }) {
                        SortIcon()
                    }
                }

                "profile" -> {
                    // Before leaving the profile, paging is reset: end is set to false, skip to 0,
                    // and tags to a fresh copy of App.defaultTags. The profile data is cleared and
                    // initialRequest is set back to true.
                    IconButton(
                        modifier = Modifier.road(Alignment.CenterStart, Alignment.TopStart),
                        onClick = {
                            navController.popBackStack()
                            UserRequestState.end = false
                            UserRequestState.skip = 0
                            UserRequestState.tags = App.defaultTags.toMutableStateList()
                            ProfileScreenState.uploaderImages.clear()
                            ProfileScreenState.initialRequest = true
                            ProfileScreenState.user = null
                        }) {
                        ProfileBackIcon()
                    }

                    // Navigating to home with popUpTo the graph id, inclusive, removes the whole
                    // back stack, so back cannot return to the profile after logout. The in-memory
                    // login state is cleared at once, before the persisted copy.
                    IconButton(
                        modifier = Modifier.road(Alignment.CenterEnd, Alignment.TopEnd),
                        onClick = {
                            navController.navigate("home") { popUpTo(navController.graph.id) { inclusive = true } }
                            UserState.isLoggedIn = false
                            UserState.token = null
                            UserState.username = null
                            UserRequestState.end = false
                            UserRequestState.skip = 0
                            UserRequestState.tags = App.defaultTags.toMutableStateList()
                            ProfileScreenState.uploaderImages.clear()
                            ProfileScreenState.initialRequest = true
                            ProfileScreenState.user = null
                            scope.launch {
                                // DataStore edit suspends, so it runs in the composition's
                                // coroutine scope; it persists the logged-out flag and overwrites
                                // the stored token and username.
                                context.dataStore.edit { settings ->
                                    settings[IS_LOGGED_IN] = false
                                    settings[TOKEN] = ""
                                    settings[USERNAME] = ""
                                }
                            }
                        }) {
                        LogoutIcon()
                    }
                }

                "user/{id}" -> {
                    // Mirrors the profile back button, but resets UserScreenState instead of
                    // ProfileScreenState; the UserRequestState paging reset is the same.
                    IconButton(
                        modifier = Modifier.road(Alignment.CenterStart, Alignment.TopStart),
                        onClick = {
                            navController.popBackStack()
                            UserRequestState.end = false
                            UserRequestState.skip = 0
                            UserRequestState.tags = App.defaultTags.toMutableStateList()
                            UserScreenState.uploaderImages.clear()
                            UserScreenState.initialRequest = true
                            UserScreenState.user = null
                        }) {
                        UserBackIcon()
                    }
                }

                "post/data={data}", "settings" -> {
                    // Post and settings routes only pop the back stack and leave all shared state
                    // unchanged.
                    IconButton(
                        onClick = {
                            navController.popBackStack()
                        }, modifier = Modifier.road(Alignment.CenterStart, Alignment.TopStart)
                    ) {
                        BackIcon()
                    }
                }
            }

            Text(text = App.screenTitle, modifier = Modifier
                .padding(16.dp)
                .road(Alignment.Center, Alignment.BottomStart),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = (MaterialTheme.typography.headlineLarge.fontSize.value + sharedState.value.progress * 12).sp)
        },
        content = {
            body(sharedState.value)
        })

}
