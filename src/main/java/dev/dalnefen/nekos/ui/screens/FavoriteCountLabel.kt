package dev.dalnefen.nekos.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * A composable function that displays a label with a favorite icon and the number of favorites.
 *
 * @param favoriteCount The state holding the number of favorites to display.
 */
@Composable
fun RowScope.FavoriteCountLabel(favoriteCount: MutableState<Int>) {
    // As a RowScope extension this must be called inside a Row, which places the icon and the text
    // side by side.
    Icon(
        imageVector = Icons.Filled.Favorite,
        contentDescription = "Favorite button",
        modifier = Modifier.padding(end = 2.dp) // Add padding to the end of the icon
    )
    // Reading favoriteCount.value here makes the label recompose whenever the count changes.
    Text(
        text = "${favoriteCount.value} Favorites",
        style = MaterialTheme.typography.titleMedium,
        textAlign = TextAlign.Center
    )
}
