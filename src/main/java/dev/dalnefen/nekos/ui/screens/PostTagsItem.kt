/*
 * Provides one lazy-list item that emits a "Tags" heading and a divider, typed as a LazyItemScope
 * lambda so it can be passed as an item's content.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The heading takes the theme's onBackground color and headlineSmall style and is padded 8 dp at
 * start and top only. The divider gets 8 dp on all four sides.
 */
val PostTagsItem: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "Tags",
        modifier = Modifier.padding(
            start = 8.dp,
            top = 8.dp
        ),
        color = MaterialTheme.colorScheme.onBackground,
        style = MaterialTheme.typography.headlineSmall
    )
    Divider(modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp))
}
