/*
 * Holds the sorting menu's open flag and chosen sort as Compose state, starting closed on newest.
 */
package dev.dalnefen.nekos.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object SortingDropdownState {
    var expanded by mutableStateOf(false)
    var selected by mutableStateOf("newest")
}
