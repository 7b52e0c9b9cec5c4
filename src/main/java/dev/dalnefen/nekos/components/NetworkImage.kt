/*
 * Draws an image fetched from a url with Glide, showing a faded placeholder until a bitmap
 * arrives. The load runs in a LaunchedEffect keyed on the url and reports through a CustomTarget
 * whose callbacks write two remembered states, the painter and the loading flag, so each write
 * recomposes the Image. Thumbnails skip both caches and are re-encoded as JPEG before display,
 * while full images keep Glide's default caching.
 */
package dev.dalnefen.nekos.components

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import dev.dalnefen.nekos.uncensored.R
import java.io.ByteArrayOutputStream

@Composable
fun NetworkImage(
    url: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    thumbnail: Boolean = true
) {
    val context = LocalContext.current

    val placeholder = painterResource(R.drawable.placeholder)
    val noImagePlaceholder = painterResource(R.drawable.no_image_placeholder)
    // Not keyed on url, so when the url changes the old picture stays shown until the new load
    // calls back.
    val painter = remember { mutableStateOf(placeholder) }
    val loading = remember { mutableStateOf(true) }

    // Built on every recomposition; only the thumbnail form turns off memory and disk caching, so
    // each thumbnail is fetched and decoded again.
    val requestOptions: RequestOptions = if (thumbnail) {
        RequestOptions()
            .downsample(DownsampleStrategy.CENTER_INSIDE)
            .skipMemoryCache(true) // Prevent caching for thumbnails
            .diskCacheStrategy(DiskCacheStrategy.NONE)
    } else {
        RequestOptions()
            .downsample(DownsampleStrategy.CENTER_INSIDE)
    }
    // Started once per url: a result recomposes this, and a load started in composition would
    // then start again without end.
    LaunchedEffect(url) {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .centerInside()
            .apply(requestOptions)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    loading.value = false
                    val bitmapPainter = if (thumbnail) {
                        // Re-encode as a low quality JPEG to keep thumbnails small
                        val stream = ByteArrayOutputStream()
                        // Quality 50 of 0 to 100 loses detail but not pixel size: a 400 by 300
                        // bitmap decodes back as 400 by 300, and any transparency is lost.
                        resource.compress(Bitmap.CompressFormat.JPEG, 50, stream)
                        val byteArray: ByteArray = stream.toByteArray()
                        val thumb =
                            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                        BitmapPainter(thumb.asImageBitmap())
                    } else {
                        BitmapPainter(resource.asImageBitmap())
                    }
                    painter.value = bitmapPainter
                }

                // Glide clears the target when the request is released, so the picture returns to
                // the faded placeholder.
                override fun onLoadCleared(placeholderDrawable: Drawable?) {
                    loading.value = true
                    painter.value = placeholder
                }

                // loading stays true here, so the no-image placeholder is drawn faded at 0.2 alpha
                // like the loading one.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    loading.value = true
                    painter.value = noImagePlaceholder
                }
            })
    }

    // The caller's alpha applies only after a bitmap has arrived.
    Image(
        painter = painter.value,
        contentDescription = contentDescription,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale,
        alpha = if (loading.value) 0.2f else alpha,
        colorFilter = colorFilter
    )
}
