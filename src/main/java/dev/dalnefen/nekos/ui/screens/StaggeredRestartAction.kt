/*
 * Confirms the staggered layout. It sets the shared selection to layoutOptions[1], saves the
 * choice in a coroutine through ChangeToSecondLayout, clears openStaggeredWarning, then finishes
 * the activity and starts MainActivity again.
 */
package dev.dalnefen.nekos.ui.screens

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import dev.dalnefen.nekos.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StaggeredRestartAction(
    private val context: Context,
    private val activity: ComponentActivity,
    private val selectedLayoutOption: MutableState<String>,
    private val layoutOptions: List<String>,
    private val coroutine: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        // This throws IndexOutOfBoundsException if layoutOptions has fewer than two entries.
        selectedLayoutOption.value = layoutOptions[1]
        // launch returns at once, so the restart steps below do not wait for the save to finish.
        coroutine.launch { ChangeToSecondLayout(layoutOptions, context)() }
        openStaggeredWarning = false
        // The layout change only applies after the activity is recreated
        val intent = Intent(context, MainActivity::class.java)
        activity.finish()
        activity.startActivity(intent)
    }
}
