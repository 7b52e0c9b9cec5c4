/*
 * Turns the unlike request into a no-argument callback that starts removeLikeCoroutine in the
 * given coroutine scope.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.runtime.MutableState
import dev.dalnefen.nekos.models.Neko
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RemoveLikeLauncher(
    private val scope: CoroutineScope,
    private val data: Neko,
    private val liked: MutableState<Boolean>,
    private val likeCount: MutableState<Int>
) : () -> Unit {

    /**
     * The Job is discarded, so invoke returns Unit without waiting for the request.
     */
    override fun invoke() = scope.launch {
        removeLikeCoroutine(data, liked, likeCount)
    }.let { }
}
