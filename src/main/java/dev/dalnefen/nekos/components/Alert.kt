/*
 * Shows app snackbars through App.snackbarHost, coloured by a shared top-level type value.
 * showCustomSnackbar dismisses any snackbar it marked active, writes the new type and the isActive
 * flag, and then suspends on the host's showSnackbar. Alert reads type while composing to pick
 * text and background colours. It calls onDismiss after a timed delay or when the action button is
 * pressed.
 */
package dev.dalnefen.nekos.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import dev.dalnefen.nekos.ui.theme.NekoColors
import dev.dalnefen.nekos.ui.theme.ThemeState
import dev.dalnefen.nekos.utils.App

import kotlinx.coroutines.delay

import java.util.Locale

@Composable
fun Alert(modifier: Modifier = Modifier, onDismiss: () -> Unit) {
    SnackbarHost(App.snackbarHost, modifier, snackbar = { data ->
        when (data.visuals.duration) {
            SnackbarDuration.Short -> {
                // Keyed on a constant, so the timer starts once when this snackbar enters
                // composition and is cancelled if it leaves first; Short waits 4000 ms before
                // calling onDismiss.
                LaunchedEffect(true) {
                    delay(4000)
                    onDismiss()
                }
            }

            SnackbarDuration.Long -> {
                LaunchedEffect(true) {
                    // Long waits 10000 ms under the same keying rule.
                    delay(10000)
                    onDismiss()
                }
            }

            // No timer here, so only the action button calls onDismiss.
            SnackbarDuration.Indefinite -> {}
        }

        val textColor: Color = when (type) {
            SnackbarType.DEFAULT -> {
                // DEFAULT follows the theme: light text on dark card in dark mode, otherwise the
                // scheme's onBackground on background.
                if (ThemeState.isDark) NekoColors.light else MaterialTheme.colorScheme.onBackground
            }
            // WARNING gets dark text, while INFO, SUCCESS and DANGER fall to the else branch with
            // light text.
            SnackbarType.WARNING -> NekoColors.dark
            else -> NekoColors.light
        }
        val background: Color = when (type) {
            // This when has no else, so every SnackbarType value needs a branch here or it won't
            // compile.
            SnackbarType.DEFAULT -> {
                if (ThemeState.isDark) NekoColors.darkCard else MaterialTheme.colorScheme.background
            }
            SnackbarType.INFO -> NekoColors.info
            SnackbarType.SUCCESS -> NekoColors.success
            SnackbarType.DANGER -> NekoColors.danger
            SnackbarType.WARNING -> NekoColors.warning
        }
        Snackbar(
            modifier = Modifier.padding(8.dp),
            containerColor = background,
            contentColor = textColor,
            actionOnNewLine = false,
            actionContentColor = textColor,
            action = {
                data.visuals.actionLabel?.let { actionLabel ->
                    when (actionLabel.lowercase(Locale.getDefault())) {
                        "x" -> IconButton(onDismiss) {
                            // Reached for "x" or "X" because the label is lowercased first; "x" is
                            // the default label of showCustomSnackbar.
                            Icon(
                                Icons.Rounded.Close,
                                contentDescription = "Close"
                            )
                        }

                        "home" -> IconButton(onDismiss) {
                            Icon(
                                Icons.Outlined.Home,
                                contentDescription = "Close"
                            )
                        }

                        else -> TextButton(onDismiss) {
                            // Any other label is shown as text; every action branch calls the same
                            // onDismiss.
                            Text(
                                actionLabel,
                                color = textColor,
                                style = TextStyle(
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.W500,
                                    fontFamily = FontFamily.Default
                                )
                            )
                        }
                    }
                }
            }
        ) {
            Text(
                text = data.visuals.message,
                color = textColor,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                    fontFamily = FontFamily.Default
                )
            )
        }
    })
}

/**
 * One global flag shared by every host, set true before each show and cleared only by the next
 * showCustomSnackbar call.
 */
var isActive by mutableStateOf(false)
/**
 * The receiver is not used; this just writes the top-level flag.
 */
fun SnackbarHostState.setActive(active: Boolean) {
    isActive = active
}

/**
 * Held in Compose state, so changing it recomposes Alert with new colours.
 */
var type by mutableStateOf(SnackbarType.DEFAULT)

suspend fun SnackbarHostState.showCustomSnackbar(
    message: String,
    actionLabel: String = "x",
    type: SnackbarType,
    duration: SnackbarDuration = SnackbarDuration.Short
): SnackbarResult {
    // A call made while one is showing dismisses the current data, so that earlier showSnackbar
    // returns Dismissed and this one can go ahead.
    if (isActive) {
        currentSnackbarData?.dismiss()
        setActive(false)
    }

    // Qualified because the parameter shadows the top-level var; set before showing so Alert picks
    // up the new colours.
    dev.dalnefen.nekos.components.type = type
    setActive(true)
    // Suspends until the snackbar is dismissed or its action is performed, then returns that
    // result.
    return showSnackbar(
        message = message,
        actionLabel = actionLabel,
        duration = duration
    )
}
