/*
 * Holds process-wide Compose state for the user screen: an observable list of uploader images, a
 * flag that starts true, and a user that is null until it is set.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import dev.dalnefen.nekos.models.Neko
import dev.dalnefen.nekos.models.UserData

object UserScreenState {
    val uploaderImages = mutableStateListOf<Neko>()
    var initialRequest by mutableStateOf(true)
    var user by mutableStateOf<UserData?>(null)
}
