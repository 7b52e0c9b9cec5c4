/*
 * Gives Gson one small class per reply body, each naming the JSON key it reads.
 */
package dev.dalnefen.nekos.models

/** Bodies of the API's answers, as Gson reads them. */
data class TagsResponse(val tags: List<String>)
data class ImagesResponse(val images: List<Neko>)
data class UserResponse(val user: UserData)
data class TokenResponse(val token: String)
data class MessageResponse(val message: String?)
