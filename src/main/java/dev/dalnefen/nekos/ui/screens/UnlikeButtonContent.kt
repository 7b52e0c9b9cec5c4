/*
 * Draws a thumbs-up icon and the current like count inside an enclosing Row. It looks the same as
 * LikeButtonContent and differs only in the icon's description.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.UnlikeButtonContent(likeCount: MutableState<Int>) {
    Icon(
        imageVector = Icons.Filled.ThumbUp,
        contentDescription = "Unlike button",
        modifier = Modifier.padding(end = 2.dp)
    )
    Text(
        text = "${likeCount.value} Likes",
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleMedium,
    )
}
