/*
 * Holds two shared scroll states, one for a lazy grid and one for a staggered grid, plus Bitmap
 * conversion helpers. JvmName exposes these top-level members to Java as the class
 * InfiniteListState.
 */
@file:JvmName("InfiniteListState")

package dev.dalnefen.nekos.components

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.asAndroidBitmap as composeAsAndroidBitmap

/**
 * Both lateinit states must be assigned before first read, or the read throws
 * UninitializedPropertyAccessException.
 */
lateinit var scrollState: LazyGridState
lateinit var  staggeredScrollState: LazyStaggeredGridState

fun ImageBitmap.asAndroidBitmap(): Bitmap {
    // Any failure from the Compose conversion is caught and rethrown as
    // UnsupportedOperationException.
    val bitmap = runCatching { composeAsAndroidBitmap() }.getOrNull()
    if (bitmap != null) {
        return bitmap
    } else {
        throw UnsupportedOperationException(
            "Unable to obtain android.graphics.Bitmap"
        )
    }
}

/**
 * Unmatched configs fall back to ARGB_8888.
 */
fun ImageBitmapConfig.toBitmapConfig() = when (this) {
    ImageBitmapConfig.Argb8888 -> Bitmap.Config.ARGB_8888
    ImageBitmapConfig.Alpha8 -> Bitmap.Config.ALPHA_8
    ImageBitmapConfig.Rgb565 -> Bitmap.Config.RGB_565
    ImageBitmapConfig.F16 -> Bitmap.Config.RGBA_F16
    ImageBitmapConfig.Gpu -> Bitmap.Config.HARDWARE
    else -> Bitmap.Config.ARGB_8888
}
