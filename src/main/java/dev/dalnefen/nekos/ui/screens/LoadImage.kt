package dev.dalnefen.nekos.ui.screens

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build

import androidx.compose.runtime.MutableState

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import dev.dalnefen.nekos.components.SnackbarType
import dev.dalnefen.nekos.components.showCustomSnackbar
import dev.dalnefen.nekos.models.Neko
import dev.dalnefen.nekos.utils.App

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Represents a lambda that downloads the image and saves it to the device.
 *
 * @param context The context used for loading the image.
 * @param loadingState The mutable state to keep track of the loading state of the image.
 * @param data The [Neko] object associated with the image.
 * @property coroutine The coroutine scope for showing an error snackbar when saving fails.
 */
class LoadImage(
    private val context: Context,
    private val loadingState: MutableState<LoadingState>,
    private val data: Neko,
    private val coroutine: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        // A download starts only from NONE, so once the state is LOADING, SUCCESS or FAILED,
        // later clicks do nothing.
        if (loadingState.value == LoadingState.NONE) {
            // Without the permission flag the click is ignored and the state is left unchanged.
            if (App.permissionGranted) {
                // LOADING shows the spinner and keeps further clicks from starting another download.
                loadingState.value = LoadingState.LOADING
                Glide.with(context)
                    .asBitmap()
                    .load(data.imageUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onLoadCleared(placeholder: Drawable?) {
                            loadingState.value = LoadingState.LOADING
                        }

                        // A fetch or decode failure sets FAILED without a snackbar; only an
                        // exception while saving shows one.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            loadingState.value = LoadingState.FAILED
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            try {
                                // API 29 (Android Q) and newer use saveImageBitmap29; older
                                // versions use saveImageBitmap.
                                val saved = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    App.saveImageBitmap29(context, resource, data.id)
                                } else {
                                    App.saveImageBitmap(context, resource, data.id)
                                }
                                // Only exactly true counts as saved; a false or null result both
                                // give FAILED.
                                loadingState.value = if (saved == true) {
                                    LoadingState.SUCCESS
                                } else {
                                    LoadingState.FAILED
                                }
                            } catch (e: Exception) {
                                loadingState.value = LoadingState.FAILED
                                // The snackbar call runs in a coroutine launched in the given
                                // scope, not directly in this callback.
                                coroutine.launch {
                                    App.snackbarHost.showCustomSnackbar(
                                        message = e.message ?: "Failed downloading image",
                                        type = SnackbarType.DANGER
                                    )
                                }
                            }
                        }
                    })
            }
        }
    }
}
