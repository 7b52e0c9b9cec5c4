package dev.dalnefen.nekos.models

/**
 * A user as the API returns it. likes and favorites are only sent for the logged-in user.
 */
data class UserData(
    val id: String,
    val username: String,
    val createdAt: String,
    val likes: List<String>?,
    val favorites: List<String>?,
    val likesReceived: Int,
    val favoritesReceived: Int,
    val uploads: Int,
)
