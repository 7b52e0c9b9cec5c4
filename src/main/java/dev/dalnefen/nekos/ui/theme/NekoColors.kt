/*
 * Holds the app's fixed colors as Compose ARGB values, where the leading FF byte makes each one
 * fully opaque. The first group is for app surfaces, snackbar states and the like and favorite
 * buttons. The md_theme groups feed the light and dark Material color schemes built in Theme.kt,
 * so changing one of them changes every Material component that uses that slot.
 */
package dev.dalnefen.nekos.ui.theme

import androidx.compose.ui.graphics.Color

object NekoColors {
    val darkCard = Color(0xFF292e35)  // dark cardview bg
    val dark = Color(0xFF21252b)  // dark bg
    val light = Color(0xFFeeeeee)  // light surface

    /**
     * One color for each snackbar outcome; danger is also the Material error color for both themes
     * through the aliases further down.
     */
    val info = Color(0xFF209cee)  // snackbar info
    val success = Color(0xFF23d160)  // snackbar success
    val warning = Color(0xFFffdd57)  // snackbar warning
    val danger = Color(0xFFff3860)  // snackbar failed

    /**
     * like has the same value as info, and favorite the same as danger, but each is its own val,
     * so editing one leaves the other unchanged.
     */
    val like = Color(0xFF209cee)  // used for like button background
    val favorite = Color(0xFFff3860)  // used for favorite background

    /**
     * Light palette, read by LightThemeColors; each onX color is meant for text and icons drawn on
     * top of the matching X color.
     */
    val md_theme_light_primary = Color(0xFF00639a)
    val md_theme_light_onPrimary = Color(0xFFFFFFFF)
    val md_theme_light_primaryContainer = Color(0xFFcbe5ff)
    val md_theme_light_onPrimaryContainer = Color(0xFF001d32)
    val md_theme_light_secondary = Color(0xFF51606f)
    val md_theme_light_onSecondary = Color(0xFFFFFFFF)
    val md_theme_light_secondaryContainer = Color(0xFFd5e4f6)
    val md_theme_light_onSecondaryContainer = Color(0xFF0e1d2a)
    val md_theme_light_tertiary = Color(0xFF67587a)
    val md_theme_light_onTertiary = Color(0xFFFFFFFF)
    val md_theme_light_tertiaryContainer = Color(0xFFefdbff)
    val md_theme_light_onTertiaryContainer = Color(0xFF221533)
    /**
     * Refers to danger rather than repeating the hex value, so editing danger also changes this
     * and md_theme_dark_error.
     */
    val md_theme_light_error = danger
    val md_theme_light_errorContainer = Color(0xFFffdad4)
    val md_theme_light_onError = Color(0xFFFFFFFF)
    val md_theme_light_onErrorContainer = Color(0xFF410001)
    val md_theme_light_background = Color(0xFFfcfcff)
    val md_theme_light_onBackground = Color(0xFF1a1c1e)
    val md_theme_light_surface = Color(0xFFfcfcff)
    val md_theme_light_onSurface = Color(0xFF1a1c1e)
    val md_theme_light_surfaceVariant = Color(0xFFdee3eb)
    val md_theme_light_onSurfaceVariant = Color(0xFF41474d)
    val md_theme_light_outline = Color(0xFF72777e)
    val md_theme_light_inverseOnSurface = Color(0xFFf0f0f3)
    val md_theme_light_inverseSurface = Color(0xFF2f3032)
    /**
     * Uses the same value as md_theme_dark_primary; the dark inversePrimary in turn uses the light
     * primary value, so the two stay mirrored.
     */
    val md_theme_light_inversePrimary = Color(0xFF92ccff)
    val md_theme_light_shadow = Color(0xFF000000)

    /**
     * Dark palette, read by DarkThemeColors.
     */
    val md_theme_dark_primary = Color(0xFF92ccff)
    val md_theme_dark_onPrimary = Color(0xFF1a1c1e)
    val md_theme_dark_primaryContainer = Color(0xFF004a75)
    val md_theme_dark_onPrimaryContainer = Color(0xFFcbe5ff)
    val md_theme_dark_secondary = Color(0xFFb8c8da)
    val md_theme_dark_onSecondary = Color(0xFF233240)
    val md_theme_dark_secondaryContainer = Color(0xFF394857)
    val md_theme_dark_onSecondaryContainer = Color(0xFFd5e4f6)
    val md_theme_dark_tertiary = Color(0xFFd2bfe6)
    val md_theme_dark_onTertiary = Color(0xFF382a4a)
    val md_theme_dark_tertiaryContainer = Color(0xFF4f4161)
    val md_theme_dark_onTertiaryContainer = Color(0xFFefdbff)
    /**
     * Points at the light error, which points at danger, so both themes show the same error red.
     */
    val md_theme_dark_error = md_theme_light_error
    val md_theme_dark_errorContainer = Color(0xFF930006)
    val md_theme_dark_onError = Color(0xFFFFFFFF)
    val md_theme_dark_onErrorContainer = Color(0xFFffdad4)
    val md_theme_dark_background = Color(0xFF1a1c1e)
    val md_theme_dark_onBackground = Color(0xFFe2e2e5)
    val md_theme_dark_surface = Color(0xFF1a1c1e)
    val md_theme_dark_onSurface = Color(0xFFe2e2e5)
    val md_theme_dark_surfaceVariant = Color(0xFF41474d)
    val md_theme_dark_onSurfaceVariant = Color(0xFFc2c7ce)
    val md_theme_dark_outline = Color(0xFF8c9198)
    val md_theme_dark_inverseOnSurface = Color(0xFF1a1c1e)
    val md_theme_dark_inverseSurface = Color(0xFFe2e2e5)
    val md_theme_dark_inversePrimary = Color(0xFF00639a)
    val md_theme_dark_shadow = Color(0xFF000000)
    val md_theme_dark_surfaceTint = Color(0xFF81b2df)
}
