/*
 * Models an image from the API and builds its file URLs from FuelManager's base path. The URLs are
 * computed on each read, so they follow whatever base path is set at that moment.
 */
package dev.dalnefen.nekos.models

import com.github.kittinunf.fuel.core.FuelManager

/**
 * An image as the API returns it. Gson fills it, and the post route carries it as JSON.
 */
data class Neko(
    val id: String,
    val tags: List<String>,
    val artist: String,
    val nsfw: Boolean,
    val likes: Int,
    val favorites: Int,
    val uploader: NekoUser,
    val approver: NekoUser,
    val createdAt: String,
) {
    /** Image files are served from the API's host, outside its base path. */
    val imageUrl get() = "${host()}/image/$id"
    val thumbnailUrl get() = "${host()}/thumbnail/$id"

    /**
     * Keeps everything before "/api/", so a base path ending in /api/v1 loses that part; with no
     * "/api/" the whole base path is kept.
     */
    private fun host() = FuelManager.instance.basePath.orEmpty().substringBefore("/api/")
}

/** The uploader or approver of an image. */
data class NekoUser(val id: String, val username: String)
