/*
 * Adapts the favorite removal into a no-argument callback that launches removeFavoriteCoroutine in
 * the supplied scope.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.runtime.MutableState
import dev.dalnefen.nekos.models.Neko
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RemoveFavoriteLauncher(
    private val scope: CoroutineScope,
    private val data: Neko,
    private val favorited: MutableState<Boolean>,
    private val favoriteCount: MutableState<Int>
) : () -> Unit {

    /**
     * The Job is discarded via let, so the call returns Unit immediately and the request runs on.
     */
    override fun invoke() = scope.launch {
        removeFavoriteCoroutine(data, favorited, favoriteCount)
    }.let { }
}
