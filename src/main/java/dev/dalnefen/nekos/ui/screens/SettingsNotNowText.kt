/*
 * Renders a bold "Not Now" label as a RowScope lambda, the type that row-scoped content slots such
 * as buttons take.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Padding is 5 dp at top and bottom only, so the text's measured height grows by 10 dp and its
 * width is unchanged.
 */
val SettingsNotNowText: @Composable RowScope.() -> Unit = {
    Text(
        text = "Not Now",
        modifier = Modifier.padding(
            top = 5.dp,
            bottom = 5.dp
        ),
        fontWeight = FontWeight.Bold
    )
}
