/*
 * Keeps the profile screen's uploaded images, first-request flag and user as Compose state in a
 * singleton, so they outlive the screen and trigger recomposition when read.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import dev.dalnefen.nekos.models.Neko
import dev.dalnefen.nekos.models.UserData

object ProfileScreenState {
    val uploaderImages = SnapshotStateList<Neko>()

    var initialRequest by mutableStateOf(true)

    var user by mutableStateOf<UserData?>(null)
}
