/*
 * Small Compose helpers: composition locals for the activity, the navigation controller and the
 * current route, plus a remembered-state shortcut, a fade-in wrapper, a colour dimmer and
 * first-letter capitalisation.
 */
package dev.dalnefen.nekos.utils

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import java.util.Locale

/**
 * Reading either local without a provider throws with the given message.
 */
val LocalActivity = staticCompositionLocalOf<ComponentActivity> { error("No activity provided") }
val LocalNavigation = staticCompositionLocalOf<NavHostController> { error("No navigation provided") }

/** The current route pattern, "" before the first destination. */
val LocalScreen = staticCompositionLocalOf<State<String>> { mutableStateOf("") }

/**
 * The initial value is used on the first composition only; later arguments are ignored.
 */
@Composable
fun <T> rememberMutableStateOf(value: T) = remember { mutableStateOf(value) }

/** Fades a screen in when it enters composition. */
@Composable
fun EnterAnimation(content: @Composable () -> Unit) {
    // Starting at false with a target of true makes the content fade in once, on first
    // composition.
    val visible = remember { MutableTransitionState(false).apply { targetState = true } }
    AnimatedVisibility(visibleState = visible, enter = fadeIn()) { content() }
}

/** Darkens a colour: each channel times factor, alpha kept. */
fun dim(factor: Float, color: Color) =
    Color(color.red * factor, color.green * factor, color.blue * factor, color.alpha)

/** "newest" -> "Newest". */
fun String.capitalize() = replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
