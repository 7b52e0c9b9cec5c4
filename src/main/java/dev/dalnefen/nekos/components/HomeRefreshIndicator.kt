/*
 * Draws the swipe-to-refresh spinner as a circle in the secondary container colours. It takes the
 * refresh state and the trigger distance, which is the shape a SwipeRefresh indicator slot
 * expects.
 */
package dev.dalnefen.nekos.components

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState

/**
 * triggerDistance is passed through unchanged, so the pull needed to refresh is whatever the
 * caller sets.
 */
object HomeRefreshIndicator : @Composable ((SwipeRefreshState, Dp) -> Unit) {
    @Composable
    override fun invoke(state: SwipeRefreshState, triggerDistance: Dp) {
        // Scale is true, so the indicator grows as the user pulls toward the trigger distance.
        // Colors come from the current color scheme, so they follow theme changes.
        SwipeRefreshIndicator(
            state = state,
            refreshTriggerDistance = triggerDistance,
            scale = true,
            backgroundColor = MaterialTheme.colorScheme.secondaryContainer,
            contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
            shape = CircleShape
        )
    }
}
