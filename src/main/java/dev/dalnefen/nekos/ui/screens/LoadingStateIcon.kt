/*
 * Picks the save button's icon from the shared LoadingState that LoadImage updates, so the icon
 * shows download progress.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Autorenew
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * A composable function that displays an icon based on the current loading state.
 *
 * @param loadingState The current loading state.
 */
@Composable
fun LoadingStateIcon(loadingState: MutableState<LoadingState>) {
    // Reading the value here makes Compose redraw the icon whenever LoadImage changes the state.
    when (loadingState.value) {
        LoadingState.LOADING -> Icon(Icons.Filled.Autorenew, contentDescription = "Downloading image")
        LoadingState.SUCCESS -> Icon(Icons.Filled.Done, contentDescription = "Success downloading image")
        LoadingState.FAILED -> Icon(Icons.Filled.Close, contentDescription = "Failed downloading image")
        // LoadImage starts a download only from NONE, so Save appears only while a click can still
        // act.
        LoadingState.NONE -> Icon(Icons.Filled.Save, contentDescription = "Save image")
    }
}
