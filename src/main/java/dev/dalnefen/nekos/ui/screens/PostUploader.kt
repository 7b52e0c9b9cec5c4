/*
 * Shows an "Uploader:" label followed by the uploader's username, and tapping the name runs
 * PostUploaderClick, which resets the user screen state and opens that user's page.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import dev.dalnefen.nekos.models.Neko

@Composable
internal fun LazyItemScope.PostUploader(
    navigation: NavHostController,
    neko: Neko,
) {
    // Uses the same 16dp start and 8dp top padding as the action row, so the two rows stay
    // aligned.
    Row(modifier = Modifier
        .padding(start = 16.dp, top = 8.dp),
        horizontalArrangement = Arrangement.Start) {
        Text("Uploader:",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.ExtraBold,
            color = MaterialTheme.colorScheme.onBackground)
        // A new PostUploaderClick, holding only the navigation controller and the post, is created
        // on each recomposition. The 2dp start padding separates the name from the label.
        Text(neko.uploader.username,
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier
                .padding(start = 2.dp)
                .clickable(onClick = PostUploaderClick(navigation, neko)))
    }
}
