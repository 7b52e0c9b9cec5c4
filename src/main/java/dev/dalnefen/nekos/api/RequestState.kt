/*
 * Holds what an image search sends and how far it has paged. Nekos.search reads sort and tags,
 * then moves skip and end after each page that arrives.
 */
package dev.dalnefen.nekos.api

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import dev.dalnefen.nekos.utils.App

/**
 * Paging and filters of an image search. Compose state, so screens follow a change of sort.
 */
open class RequestState {
    /**
     * Counts images already received, not pages.
     */
    var skip by mutableStateOf(0)
    var end by mutableStateOf(false)
    var sort by mutableStateOf("newest")
    /**
     * A fresh list built from App.defaultTags when each state object is first created.
     */
    var tags: SnapshotStateList<String> = App.defaultTags.toMutableStateList()
}

/** The home grid's search. */
object NekosRequestState : RequestState()

/** The search for one user's uploads, on the profile and user pages. */
object UserRequestState : RequestState()
