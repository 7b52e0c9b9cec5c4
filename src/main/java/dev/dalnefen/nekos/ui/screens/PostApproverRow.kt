/*
 * Renders the approver line of the post info as a bold "Approver:" label followed by the
 * approver's username from the Neko. The username uses the primary color to mark it as the
 * tappable part. Being a LazyItemScope extension, it can only be called from inside a lazy list
 * item.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import dev.dalnefen.nekos.models.Neko

/**
 * Approver row of the post info
 */
@Composable
fun LazyItemScope.PostApproverRow(
    neko: Neko,
    controller: NavHostController,
) {
    // Uses the same 16dp start padding, 8dp top padding and top alignment as the artist and
    // uploaded rows, so their labels line up in one column.
    Row(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 8.dp
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The label stays onBackground and ExtraBold, while the username next to it uses the
        // primary color, so color alone separates fixed text from the clickable name.
        Text(
            text = "Approver:",
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.titleMedium
        )
        // A PostApproverClick is built from controller and neko on every recomposition and runs
        // on tap. Only the username is clickable, not the label.
        Text(
            text = neko.approver.username,
            modifier = Modifier
                .padding(start = 2.dp)
                .clickable(
                    onClick = PostApproverClick(
                        controller, neko
                    )
                ),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
