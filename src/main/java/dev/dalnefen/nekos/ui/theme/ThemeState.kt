package dev.dalnefen.nekos.ui.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Backed by Compose state, so composables reading these recompose when they change.
 */
object ThemeState {
    var isDark by mutableStateOf(true)  // store selection dark mode state
    var manual by mutableStateOf(false)  // if true, use value of isDark instead of system default
    var staggered by mutableStateOf(false)  // layout style => linear or staggered
}
