/*
 * Builds a light and a dark Material 3 color scheme from NekoColors and wraps app content in
 * MaterialTheme. On each composition NekosTheme decides whether to use dark mode and stores the
 * answer in ThemeState.isDark. In manual mode it keeps the stored value, and otherwise it takes
 * the answer from the system night setting. It then passes the matching scheme, the shared shapes
 * and Typography to MaterialTheme.
 */
package dev.dalnefen.nekos.ui.theme

import android.content.res.Configuration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Slots not named here, such as scrim or surfaceTint, keep the defaults of lightColorScheme.
 */
val LightThemeColors = lightColorScheme(
    primary = NekoColors.md_theme_light_primary,
    onPrimary = NekoColors.md_theme_light_onPrimary,
    primaryContainer = NekoColors.md_theme_light_primaryContainer,
    onPrimaryContainer = NekoColors.md_theme_light_onPrimaryContainer,
    inversePrimary = NekoColors.md_theme_light_inversePrimary,
    secondary = NekoColors.md_theme_light_secondary,
    onSecondary = NekoColors.md_theme_light_onSecondary,
    secondaryContainer = NekoColors.md_theme_light_secondaryContainer,
    onSecondaryContainer = NekoColors.md_theme_light_onSecondaryContainer,
    tertiary = NekoColors.md_theme_light_tertiary,
    onTertiary = NekoColors.md_theme_light_onTertiary,
    tertiaryContainer = NekoColors.md_theme_light_tertiaryContainer,
    onTertiaryContainer = NekoColors.md_theme_light_onTertiaryContainer,
    background = NekoColors.md_theme_light_background,
    onBackground = NekoColors.md_theme_light_onBackground,
    surface = NekoColors.md_theme_light_surface,
    onSurface = NekoColors.md_theme_light_onSurface,
    surfaceVariant = NekoColors.md_theme_light_surfaceVariant,
    onSurfaceVariant = NekoColors.md_theme_light_onSurfaceVariant,
    inverseSurface = NekoColors.md_theme_light_inverseSurface,
    inverseOnSurface = NekoColors.md_theme_light_inverseOnSurface,
    error = NekoColors.md_theme_light_error,
    onError = NekoColors.md_theme_light_onError,
    errorContainer = NekoColors.md_theme_light_errorContainer,
    onErrorContainer = NekoColors.md_theme_light_onErrorContainer,
    outline = NekoColors.md_theme_light_outline,
)

/**
 * Fills the same slots as the light scheme, so both modes override the same set of colors; any
 * slot left out keeps the darkColorScheme default.
 */
val DarkThemeColors = darkColorScheme(
    primary = NekoColors.md_theme_dark_primary,
    onPrimary = NekoColors.md_theme_dark_onPrimary,
    primaryContainer = NekoColors.md_theme_dark_primaryContainer,
    onPrimaryContainer = NekoColors.md_theme_dark_onPrimaryContainer,
    inversePrimary = NekoColors.md_theme_dark_inversePrimary,
    secondary = NekoColors.md_theme_dark_secondary,
    onSecondary = NekoColors.md_theme_dark_onSecondary,
    secondaryContainer = NekoColors.md_theme_dark_secondaryContainer,
    onSecondaryContainer = NekoColors.md_theme_dark_onSecondaryContainer,
    tertiary = NekoColors.md_theme_dark_tertiary,
    onTertiary = NekoColors.md_theme_dark_onTertiary,
    tertiaryContainer = NekoColors.md_theme_dark_tertiaryContainer,
    onTertiaryContainer = NekoColors.md_theme_dark_onTertiaryContainer,
    background = NekoColors.md_theme_dark_background,
    onBackground = NekoColors.md_theme_dark_onBackground,
    surface = NekoColors.md_theme_dark_surface,
    onSurface = NekoColors.md_theme_dark_onSurface,
    surfaceVariant = NekoColors.md_theme_dark_surfaceVariant,
    onSurfaceVariant = NekoColors.md_theme_dark_onSurfaceVariant,
    inverseSurface = NekoColors.md_theme_dark_inverseSurface,
    inverseOnSurface = NekoColors.md_theme_dark_inverseOnSurface,
    error = NekoColors.md_theme_dark_error,
    onError = NekoColors.md_theme_dark_onError,
    errorContainer = NekoColors.md_theme_dark_errorContainer,
    onErrorContainer = NekoColors.md_theme_dark_onErrorContainer,
    outline = NekoColors.md_theme_dark_outline,
)

@Composable
fun NekosTheme(content: @Composable () -> Unit) {
    // true -> user is overriding theme setting
    // false -> following system default theme
    ThemeState.isDark = if (ThemeState.manual) {
        // In manual mode the stored value is written back unchanged, so the system night setting
        // is ignored until manual turns false.
        ThemeState.isDark
    } else {
        // Infix and binds tighter than ==, so the night bits are masked out first and then
        // compared. This gives true only for UI_MODE_NIGHT_YES; NO or UNDEFINED give false and
        // select the light scheme. Reading LocalConfiguration here makes this recompose when the
        // system mode changes.
        LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    // The scheme follows the isDark value just set above, so both manual mode and system mode end
    // up on this one branch.
    MaterialTheme(
        colorScheme = if (ThemeState.isDark) DarkThemeColors else LightThemeColors,
        shapes = shapes,
        typography = Typography,
        content = content
    )
}
