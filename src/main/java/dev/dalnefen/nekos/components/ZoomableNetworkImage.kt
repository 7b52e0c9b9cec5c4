/*
 * Loads a bitmap from url with Glide and hands it to ZoomableImage, passing every display and
 * gesture parameter through unchanged. The painter on screen is kept in remembered state. It
 * starts as the placeholder, becomes the loaded bitmap on success and the no-image drawable on
 * failure, and returns to the placeholder when Glide clears the target. Each change of that state
 * recomposes this function and redraws ZoomableImage.
 */
package dev.dalnefen.nekos.components

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import dev.dalnefen.nekos.ui.theme.imageShape
import dev.dalnefen.nekos.uncensored.R
import dev.dalnefen.nekos.utils.GlideRequests

@Composable
fun ZoomableNetworkImage(
    url: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colorScheme.background,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    shape: Shape = imageShape,
    maxScale: Float = 3f,
    minScale: Float = 1f,
    isRotation: Boolean = false,
    isZoomable: Boolean = true,
    scrollState: ScrollableState? = null,
) {
    val context = LocalContext.current
    val placeholder = painterResource(id = R.drawable.placeholder)
    val noImagePlaceholder = painterResource(id = R.drawable.no_image_placeholder)
    // Remembered without a key, so when url changes the previous image stays on screen until the
    // new load calls back.
    val imagePainter = remember { mutableStateOf<Painter>(placeholder) }

    // Started once per url: a result recomposes this, and a load started in composition would
    // then start again without end.
    LaunchedEffect(url) {
        (Glide.with(context) as GlideRequests).asBitmap()
            .load(url)
            .centerInside()
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Wrapping the bitmap in a BitmapPainter lets ZoomableImage draw it the same
                    // way as the resource placeholders.
                    imagePainter.value = BitmapPainter(resource.asImageBitmap())
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // A failed load, for example a bad url or no network, shows the no-image
                    // drawable instead of leaving the loading placeholder up.
                    imagePainter.value = noImagePlaceholder
                }

                override fun onLoadCleared(clearedDrawable: Drawable?) {
                    // Glide calls this when it releases the bitmap, so the painter stops pointing
                    // at a bitmap that may be recycled.
                    imagePainter.value = placeholder
                }
            })
    }

    // Reading imagePainter.value here means each write from a callback recomposes this call with
    // the new painter.
    ZoomableImage(
        painter = imagePainter.value,
        modifier = modifier,
        backgroundColor = backgroundColor,
        alignment = alignment,
        shape = shape,
        maxScale = maxScale,
        minScale = minScale,
        contentScale = contentScale,
        isRotation = isRotation,
        isZoomable = isZoomable,
        scrollState = scrollState
    )
}
