/*
 * Draws a painter in a clipped box and applies pinch zoom, optional two-finger rotation and
 * panning through a graphics layer. Scale, rotation and offset live in remembered state. Gestures
 * are read only when isZoomable is set; otherwise the image stays still. While the scale is at 1
 * or below, vertical drags go to scrollState, so a surrounding list still scrolls.
 */
package dev.dalnefen.nekos.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale

/**
 * An image that pinches between the two scales and, with isRotation, turns with two fingers.
 * Unzoomed, a drag scrolls scrollState instead of moving the image.
 */
@Composable
fun ZoomableImage(
    painter: Painter,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    alignment: Alignment = Alignment.Center,
    shape: Shape = RectangleShape,
    maxScale: Float = 3f,
    minScale: Float = 1f,
    contentScale: ContentScale = ContentScale.Fit,
    isRotation: Boolean = false,
    isZoomable: Boolean = true,
    scrollState: ScrollableState? = null,
) {
    // Starts at 1 whatever minScale is; the first gesture clamps it into range, so a minScale of
    // 1.5 jumps to 1.5 on the first pinch.
    var scale by remember { mutableFloatStateOf(1f) }
    var rotation by remember { mutableFloatStateOf(0f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    // A change of isRotation or scrollState restarts the gesture detector with the new values.
    val gestures = if (!isZoomable) Modifier else Modifier.pointerInput(isRotation, scrollState) {
        detectTransformGestures { _, pan, zoom, turn ->
            scale = (scale * zoom).coerceIn(minScale, maxScale)
            if (isRotation) rotation += turn
            // Above 1 the image follows the fingers; at 1 or below, the offset snaps back so the
            // unzoomed image stays centred.
            if (scale > 1f) offset += pan else {
                offset = Offset.Zero
                // Negated so the list moves with the finger: a finger moving up 30 px gives pan.y
                // of -30 and scrolls the list forward by 30.
                scrollState?.dispatchRawDelta(-pan.y)
            }
        }
    }
    // Clipping comes before the background, so the background takes the shape; the gesture
    // modifier covers the whole box.
    Box(modifier.clip(shape).background(backgroundColor).then(gestures)) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().graphicsLayer {
                // Scaling happens about the layer's default centre origin, so zoom grows from the
                // middle of the image.
                scaleX = scale
                scaleY = scale
                rotationZ = rotation
                // Translation is the sum of pan deltas in pixels since the scale last rose above
                // 1.
                translationX = offset.x
                translationY = offset.y
            },
            alignment = alignment,
            contentScale = contentScale
        )
    }
}
