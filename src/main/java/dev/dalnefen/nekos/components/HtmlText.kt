/*
 * Shows an HTML string in a platform TextView hosted inside Compose, with theme colors for body
 * text and links and with tappable links. The factory builds the TextView once, and the update
 * block sets the colors, the parsed text and the link handler on it.
 */
package dev.dalnefen.nekos.components

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import dev.dalnefen.nekos.ui.theme.NekoColors
import dev.dalnefen.nekos.ui.theme.ThemeState

@Composable
fun HtmlText(html: String, modifier: Modifier = Modifier) {
    // Colors are chosen from ThemeState.isDark inside update, so a change to that state or to html
    // redraws the same view without rebuilding it.
    AndroidView(
        factory = { context ->
            TextView(context)
        },
        update = {
            it.setTextColor(
                (if (ThemeState.isDark) {
                    NekoColors.md_theme_dark_onBackground
                } else {
                    NekoColors.md_theme_light_onBackground
                }).toArgb()
            )
            it.setLinkTextColor(
                (if (ThemeState.isDark) {
                    NekoColors.md_theme_dark_primary
                } else {
                    NekoColors.md_theme_light_primary
                }).toArgb()
            )
            it.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
            it.movementMethod = LinkMovementMethod.getInstance()
        },
        modifier = modifier
    )
}
