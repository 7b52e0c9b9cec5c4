/*
 * Shows a dropdown of four sort orders, with its open flag and current choice kept in
 * SortingDropdownState, so whatever sets expanded opens it. Choosing a different order resets the
 * paging and tag fields of NekosRequestState, stores the new sort, and closes the menu. Choosing
 * the order that is already selected does nothing, and the menu stays open.
 */
package dev.dalnefen.nekos.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import dev.dalnefen.nekos.api.NekosRequestState
import dev.dalnefen.nekos.utils.App
import dev.dalnefen.nekos.utils.capitalize

@Composable
fun SortingDropdown(modifier: Modifier = Modifier) {
    val items = listOf("newest", "likes", "oldest", "relevance")
    DropdownMenu(
        expanded = SortingDropdownState.expanded,
        onDismissRequest = { SortingDropdownState.expanded = false },
        modifier = modifier,
        offset = DpOffset(x = 36.dp, y = (-16).dp)
    ) {
        items.forEach { item ->
            DropdownMenuItem(
                text = { Text(text = item.capitalize()) },
                onClick = {
                    if (SortingDropdownState.selected != item) {
                        // Resets end and skip first, so the listing under the new order starts
                        // again from offset zero instead of continuing from the old position.
                        NekosRequestState.end = false
                        NekosRequestState.skip = 0
                        // Changing the sort triggers a new request from NekosRequestState
                        NekosRequestState.sort = item

                        // Tags are replaced by a fresh state-list copy of App.defaultTags, so tag
                        // choices made under the previous sort are dropped.
                        NekosRequestState.tags = App.defaultTags.toMutableStateList()

                        SortingDropdownState.selected = item
                        SortingDropdownState.expanded = false
                    }
                },
                trailingIcon = {
                    if (SortingDropdownState.selected == item)
                        Icon(imageVector = Icons.Filled.Check, contentDescription = "Selected sort option")
                }
            )
        }
    }
}
