package dev.dalnefen.nekos.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Tag group row of the post info
 */
@Composable
fun LazyItemScope.PostTagGroupItem(
    groupedTags: List<List<String>>,
    index: Int
) {
    // index must lie within groupedTags, and only the final group gets last = true.
    TagGroup(
        group = groupedTags[index],
        last = groupedTags.size - 1 == index
    )
}
