/*
 * Only isLoggedIn is Compose state, so screens recompose on login and logout but not when token or
 * username change alone.
 */
package dev.dalnefen.nekos.api

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The session. The DataStore keeps a copy under IS_LOGGED_IN, TOKEN and USERNAME.
 */
object UserState {
    var isLoggedIn by mutableStateOf(false)
    var token: String? = null
    var username: String? = null
}
