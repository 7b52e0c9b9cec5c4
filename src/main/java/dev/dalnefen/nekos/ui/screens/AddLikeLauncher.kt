/*
 * Wraps the like request as a plain no-argument callback, for example a click handler, that starts
 * addLikeCoroutine in the given scope.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.runtime.MutableState
import dev.dalnefen.nekos.models.Neko
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AddLikeLauncher(
    private val scope: CoroutineScope,
    private val data: Neko,
    private val liked: MutableState<Boolean>,
    private val likeCount: MutableState<Int>
) : () -> Unit {

    /**
     * The launched Job is dropped, so invoke returns Unit at once without waiting for the request.
     */
    override fun invoke() = scope.launch {
        addLikeCoroutine(data, liked, likeCount)
    }.let { }
}
