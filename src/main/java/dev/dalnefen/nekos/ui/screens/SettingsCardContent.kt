/*
 * Draws a warning card that is shown before switching to the staggered layout grid: a tinted
 * warning icon, a centred title, an explanation that the app must restart, and a row of two
 * buttons. The class keeps the context, activity, coroutine scope and the shared
 * selectedLayoutOption state only so that invoke can hand them to the button actions. The first
 * button's action is built by SelectFirstLayoutOption from the same options and state. The second
 * button's action is StaggeredRestartAction, which indexes layoutOptions[1], so layoutOptions must
 * hold at least two entries.
 */
package dev.dalnefen.nekos.ui.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dev.dalnefen.nekos.ui.theme.NekoColors
import dev.dalnefen.nekos.ui.theme.ThemeState
import dev.dalnefen.nekos.utils.dim
import kotlinx.coroutines.CoroutineScope

class SettingsCardContent(
    private val context: Context,
    private val activity: ComponentActivity,
    private val selectedLayoutOption: MutableState<String>,
    private val layoutOptions: List<String>,
    private val coroutine: CoroutineScope,
) {
    /**
     * Each time this composes, it builds new SelectFirstLayoutOption and StaggeredRestartAction
     * objects from the current constructor values.
     */
    @Composable
    operator fun invoke(
        columnScope: ColumnScope,
    ) {
        Column {
            // The null contentDescription marks the icon as decorative for accessibility, and
            // ContentScale.Fit keeps its aspect ratio inside the full-width 70dp box.
            Image(
                contentDescription = null,
                imageVector = Icons.Outlined.Warning,
                modifier = Modifier.padding(
                    top = 35.dp,
                ).height(70.dp).fillMaxWidth(),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(
                    if (ThemeState.isDark) {
                        // The dark theme uses the warning colour unchanged.
                        NekoColors.warning
                    } else {
                        // The light theme passes the warning colour through dim with a factor of
                        // 0.9f.
                        dim(0.9f, NekoColors.warning)
                    },
                ),
            )
            // This 16dp padding applies to both texts, and the body text adds its own side insets
            // on top of it.
            Column(modifier = Modifier.padding(16.dp)) {
                // The title is capped at two lines and ends in an ellipsis, so a narrow card
                // cannot grow without limit.
                Text(
                    modifier = Modifier.padding(
                        top = 5.dp,
                    ).fillMaxWidth(),
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                    text = "Experimental UI Warning",
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // The body text has no line limit, so with 25dp side insets plus the column's 16dp
                // it wraps within the card.
                Text(
                    modifier = Modifier.padding(
                        start = 25.dp,
                        top = 10.dp,
                        end = 25.dp,
                    ).fillMaxWidth(),
                    style = MaterialTheme.typography.bodyMedium,
                    text = "Staggered layout grid is an experimental feature and will have some bugs. The app needs to restart to apply the changes.",
                    textAlign = TextAlign.Center,
                )
            }
            // SpaceAround gives each button equal space on both sides, so the two buttons sit
            // evenly across the full width.
            Row(
                modifier = Modifier.fillMaxWidth().padding(
                    top = 10.dp,
                ),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top,
            ) {
                // This dismiss button shares layoutOptions and the selectedLayoutOption state that
                // StaggeredRestartAction writes.
                TextButton(
                    onClick = SelectFirstLayoutOption(layoutOptions, selectedLayoutOption),
                    content = SettingsNotNowText,
                )
                // This button selects layoutOptions[1], launches ChangeToSecondLayout and
                // restarts MainActivity, so the card goes away along with the old activity.
                TextButton(
                    onClick = StaggeredRestartAction(
                        context,
                        activity,
                        selectedLayoutOption,
                        layoutOptions,
                        coroutine,
                    ),
                    content = SettingsUnderstandText,
                )
            }
        }
    }
}
