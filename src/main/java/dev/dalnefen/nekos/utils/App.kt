/*
 * Holds app-wide settings and Compose-observable state that the screens read and write. It also
 * saves a bitmap as a PNG under a given name in Pictures/Nekos. One save method is for Android 10
 * and later, the other for earlier versions, and both report success as a Boolean.
 */
package dev.dalnefen.nekos.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import me.onebone.toolbar.CollapsingToolbarState
import java.io.File

/**
 * App-wide state, set up by MainActivity.loadApp.
 */
object App {
    var version: String? = null
    var versionCode = ""
    var userAgent = ""

    /** "no_nsfw", "only_nsfw" or "all": the NSFW filter of every image search. */
    var nsfw = "no_nsfw"
    var isReady = true

    /** True until MainActivity has the first page of the home grid. */
    var initialLoad by mutableStateOf(true)
    var permissionGranted = false

    /**
     * An observable list, so composables that read it recompose when tags are added or removed.
     */
    val tags = mutableStateListOf<String>()
    val defaultTags = listOf<String>()

    /** Images carrying this tag are left out of the home grid. */
    const val buggedTag = "bugged"

    var screenTitle by mutableStateOf("")
    /**
     * One host shared by every screen, so messages shown from any coroutine appear in the same
     * place.
     */
    val snackbarHost = SnackbarHostState()
    var globalToolbarState: CollapsingToolbarState? = null

    /** Android 10 and later: stores the image through MediaStore, in Pictures/Nekos. */
    fun saveImageBitmap29(context: Context, bitmap: Bitmap, name: String): Boolean {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "$name.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/Nekos")
        }
        val resolver = context.contentResolver
        // If no row is inserted, or no stream opens for it, the method returns false; otherwise it
        // returns whether compress succeeded.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        // PNG is lossless, so the quality value of 100 has no effect.
        return resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: false
    }

    /** Before Android 10: writes the file into the public Pictures/Nekos folder. */
    @Suppress("DEPRECATION")
    fun saveImageBitmap(context: Context, bitmap: Bitmap, name: String): Boolean {
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Nekos")
        // An existing folder is reused; the method returns false only when the folder is missing
        // and cannot be created.
        if (!folder.isDirectory && !folder.mkdirs()) return false
        // A file with the same name is overwritten; a failure to open it throws instead of
        // returning false.
        return File(folder, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
