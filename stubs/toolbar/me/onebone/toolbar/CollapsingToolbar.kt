/*
 * Stand-in for the collapsing-toolbar library that the app bar was written against
 * (me.onebone.toolbar), which no registry here serves. Written from the app's calls alone: a
 * toolbar that collapses as the body scrolls up and expands again once the body is back at its
 * top, with children placed by road() between two alignments and a parallax() background.
 */
package me.onebone.toolbar

import androidx.compose.animation.core.animate
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

/** Height of the toolbar in px, between its collapsed and expanded heights. */
class CollapsingToolbarState(initial: Int = Int.MAX_VALUE) {
    internal var height by mutableFloatStateOf(initial.toFloat())
    internal var minHeight = 0
    internal var maxHeight = Int.MAX_VALUE

    internal val clamped get() = height.coerceIn(minHeight.toFloat(), maxHeight.toFloat())

    /** 0 when collapsed, 1 when expanded. */
    val progress: Float
        get() = if (maxHeight <= minHeight) 1f else (clamped - minHeight) / (maxHeight - minHeight)

    /** Moves the height by delta px as far as the bounds allow; returns the part used. */
    internal fun feed(delta: Float): Float {
        val before = clamped
        height = (before + delta).coerceIn(minHeight.toFloat(), maxHeight.toFloat())
        return height - before
    }

    /**
     * This stub's state offers expand but no collapse, unlike the library's state, which offers
     * both.
     */
    suspend fun expand() = animate(clamped, maxHeight.toFloat()) { value, _ -> height = value }
}

class CollapsingToolbarScaffoldState(val toolbarState: CollapsingToolbarState)

/** Keeps the toolbar's height across recreation. */
fun CollapsingToolbarScaffoldStateSaver() = Saver<CollapsingToolbarScaffoldState, Float>(
    save = { it.toolbarState.height },
    restore = { CollapsingToolbarScaffoldState(CollapsingToolbarState(it.roundToInt())) }
)

/**
 * Only EnterAlwaysCollapsed exists in this stub, while the library's ScrollStrategy also offers
 * EnterAlways and ExitUntilCollapsed.
 */
enum class ScrollStrategy {
    /** Scrolling up collapses the toolbar first; it expands only after the body is at its top. */
    EnterAlwaysCollapsed;

    internal fun connection(state: CollapsingToolbarState) = object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource) =
            if (available.y < 0) Offset(0f, state.feed(available.y)) else Offset.Zero

        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource) =
            if (available.y > 0) Offset(0f, state.feed(available.y)) else Offset.Zero
    }
}

private class ToolbarChild(
    val collapsed: Alignment? = null,
    val expanded: Alignment? = null,
    val parallax: Float? = null,
) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?) = this@ToolbarChild
}

class CollapsingToolbarScope {
    /** Moves the child from whenExpanded to whenCollapsed as the toolbar collapses. */
    fun Modifier.road(whenCollapsed: Alignment, whenExpanded: Alignment) =
        then(ToolbarChild(collapsed = whenCollapsed, expanded = whenExpanded))

    /** A background that gives the expanded height and slides up at ratio of the collapse. */
    fun Modifier.parallax(ratio: Float = 0.2f) = then(ToolbarChild(parallax = ratio))
}

@Composable
fun CollapsingToolbarScaffold(
    modifier: Modifier,
    state: CollapsingToolbarScaffoldState,
    scrollStrategy: ScrollStrategy,
    toolbar: @Composable CollapsingToolbarScope.() -> Unit,
    content: @Composable () -> Unit,
) {
    val toolbarState = state.toolbarState
    val connection = remember(toolbarState, scrollStrategy) { scrollStrategy.connection(toolbarState) }
    val scope = remember { CollapsingToolbarScope() }
    Column(modifier.nestedScroll(connection)) {
        Layout(content = { scope.toolbar() }, modifier = Modifier.fillMaxWidth().clipToBounds()) { measurables, constraints ->
            val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
            val children = measurables.map { it.parentData as? ToolbarChild }
            // Collapsed, the toolbar still holds every child but the parallax background.
            toolbarState.minHeight = placeables.filterIndexed { i, _ -> children[i]?.parallax == null }.maxOfOrNull { it.height } ?: 0
            toolbarState.maxHeight = maxOf(toolbarState.minHeight, placeables.maxOfOrNull { it.height } ?: 0)
            val height = toolbarState.clamped.roundToInt()
            val progress = toolbarState.progress
            val space = IntSize(constraints.maxWidth, height)
            layout(constraints.maxWidth, height) {
                placeables.forEachIndexed { i, placeable ->
                    val child = children[i]
                    val size = IntSize(placeable.width, placeable.height)
                    when {
                        child?.parallax != null ->
                            placeable.place(0, ((height - toolbarState.maxHeight) * child.parallax).roundToInt())
                        child?.collapsed != null && child.expanded != null -> {
                            val from = child.collapsed.align(size, space, layoutDirection)
                            val to = child.expanded.align(size, space, layoutDirection)
                            placeable.place(
                                from.x + ((to.x - from.x) * progress).roundToInt(),
                                from.y + ((to.y - from.y) * progress).roundToInt()
                            )
                        }
                        else -> placeable.place(0, 0)
                    }
                }
            }
        }
        Box(Modifier.fillMaxWidth().weight(1f)) { content() }
    }
}
