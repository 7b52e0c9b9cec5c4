/*
 * Renders the "I Understand" label as a RowScope lambda, with the same 5 dp top and bottom padding
 * as SettingsNotNowText.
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
 * ExtraBold weight makes this label heavier than the Bold "Not Now" label, so the two labels
 * differ in weight.
 */
val SettingsUnderstandText: @Composable RowScope.() -> Unit = {
    Text(
        text = "I Understand",
        modifier = Modifier.padding(
            top = 5.dp,
            bottom = 5.dp
        ),
        fontWeight = FontWeight.ExtraBold
    )
}
