/*
 * Shows the settings screen with three radio groups: theme, layout and NSFW filter. Each choice
 * updates in-memory state at once and then launches an action class on the screen's coroutine
 * scope. changeTheme and changeLayout set ThemeState before passing their edits to DataStore.
 * Choosing the staggered layout launches nothing; it raises the file-level openStaggeredWarning
 * flag, and the dialog card shown while the flag is set takes over. Row taps and radio taps call
 * separate action classes with the same arguments.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import dev.dalnefen.nekos.ui.theme.ThemeState
import dev.dalnefen.nekos.utils.App
import dev.dalnefen.nekos.utils.LocalActivity
import dev.dalnefen.nekos.utils.rememberMutableStateOf
import kotlinx.coroutines.launch
import me.onebone.toolbar.CollapsingToolbarState

/** Whether the staggered layout's warning card shows. */
var openStaggeredWarning by mutableStateOf(false)

/** "Light" or "Dark" is kept as a manual choice; "System" follows the system's night mode. */
suspend fun changeTheme(text: String, isSystemInDarkTheme: Boolean, dataStore: DataStore<Preferences>) {
    // "Dark" gives manual and dark; "System" with the system in night mode gives not manual but
    // still dark.
    ThemeState.manual = text != "System"
    ThemeState.isDark = if (ThemeState.manual) text == "Dark" else isSystemInDarkTheme
    // The edit runs only after ThemeState is set, and it suspends until DataStore has applied it.
    dataStore.edit(ChangeThemeEdit())
}

/** "Staggered" turns the staggered grid on; any other layout turns it off. */
suspend fun changeLayout(text: String, dataStore: DataStore<Preferences>) {
    ThemeState.staggered = text == "Staggered"
    dataStore.edit(ChangeLayoutEdit())
}

@Composable
fun Settings(toolbar: CollapsingToolbarState) {
    SideEffect { App.screenTitle = "Settings" }
    val context = LocalContext.current
    val activity = LocalActivity.current
    val scope = rememberCoroutineScope()
    // Read during composition because isSystemInDarkTheme is composable; the click handlers
    // capture the value from the latest composition.
    val isSystemDark = isSystemInDarkTheme()

    val themeOptions = listOf("Light", "Dark", "System")
    // When the theme is not manual the selection shows "System"; otherwise the dark flag picks
    // between "Dark" and "Light", matching how changeTheme sets them.
    val selectedTheme = rememberMutableStateOf(if (!ThemeState.manual) "System" else if (ThemeState.isDark) "Dark" else "Light")
    val layoutOptions = listOf("Normal", "Staggered")
    val selectedLayoutOption = rememberMutableStateOf(layoutOptions[if (ThemeState.staggered) 1 else 0])
    // Keys are the stored filter values that App.nsfw holds; values are the labels shown.
    val nsfwOptions = mapOf("no_nsfw" to "No NSFW", "only_nsfw" to "Only NSFW", "all" to "All images")
    val selectedNsfw = rememberMutableStateOf(App.nsfw)

    Column(Modifier.verticalScroll(rememberScrollState())) {
        SettingsTitle("Theme")
        // Both handlers set the selection first so the radio moves at once, then launch their own
        // action class.
        themeOptions.forEach { text ->
            SettingsOption(
                text, selectedTheme.value == text,
                onClick = { selectedTheme.value = text; scope.launch { ChangeThemeAction(text, isSystemDark, context)() } },
                onRadioClick = { selectedTheme.value = text; scope.launch { ChangeThemeRadioAction(text, isSystemDark, context)() } },
            )
        }
        SettingsTitle("Layout")
        layoutOptions.forEach { text ->
            // The staggered grid asks first: its card saves it and restarts the app.
            val staggered = text == layoutOptions[1]
            // Picking "Staggered" marks it selected at once but only opens the warning; "Normal"
            // is saved straight away.
            SettingsOption(
                text, selectedLayoutOption.value == text,
                onClick = {
                    selectedLayoutOption.value = text
                    if (staggered) openStaggeredWarning = true else scope.launch { ChangeLayoutAction(text, context)() }
                },
                onRadioClick = {
                    selectedLayoutOption.value = text
                    if (staggered) openStaggeredWarning = true else scope.launch { ChangeLayoutRadioAction(text, context)() }
                },
            )
        }
        SettingsTitle("NSFW")
        // App.nsfw is set before the action launches, because NsfwPreferenceRadioEdit reads it
        // when DataStore applies the edit.
        nsfwOptions.forEach { (value, text) ->
            SettingsOption(
                text, selectedNsfw.value == value,
                onClick = { selectedNsfw.value = value; App.nsfw = value; scope.launch { UpdateNsfwAction(context)() } },
                onRadioClick = { selectedNsfw.value = value; App.nsfw = value; scope.launch { UpdateNsfwRadioAction(context)() } },
            )
        }
    }

    if (openStaggeredWarning) {
        Dialog(onDismissRequest = DismissStaggeredWarning) {
            // SettingsCardContent returns a content lambda, which is invoked with the Card's
            // ColumnScope.
            Card { SettingsCardContent(context, activity, selectedLayoutOption, layoutOptions, scope)(this) }
        }
    }
}

@Composable
private fun SettingsTitle(text: String) {
    Text(text, Modifier.padding(start = 16.dp, top = 16.dp), style = MaterialTheme.typography.titleLarge)
}

@Composable
private fun SettingsOption(text: String, selected: Boolean, onClick: () -> Unit, onRadioClick: () -> Unit) {
    // The whole row is selectable and calls onClick, while the RadioButton handles its own taps
    // with onRadioClick.
    Row(
        Modifier.fillMaxWidth().selectable(selected, onClick = onClick).padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(selected = selected, onClick = onRadioClick)
        Text(text)
    }
}
