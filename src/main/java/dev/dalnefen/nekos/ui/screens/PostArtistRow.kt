/*
 * Shows the post's artist string as a labeled row, treating each "+" in it as a separator between
 * several artists.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import dev.dalnefen.nekos.models.Neko

/**
 * Artist row of the post info
 */
@Composable
fun LazyItemScope.PostArtistRow(
    neko: Neko
) {
    Row(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 8.dp
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The label turns plural whenever the string contains any "+", so "a+b" gives "Artists:"
        // while "a" gives "Artist:".
        Text(
            text = if ("+" in neko.artist) "Artists:" else "Artist:",
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.titleMedium
        )
        // Each "+" becomes a comma and a space, so "a+b+c" displays as "a, b, c". Nothing is
        // trimmed, so spaces already around a "+" are kept.
        Text(
            text = neko.artist.replace("+", ", "),
            modifier = Modifier.padding(start = 4.dp),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
