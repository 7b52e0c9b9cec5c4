/*
 * Calls the account endpoints. Each call returns an ApiResult, so callers check value first and
 * exception otherwise. Calls that need a session send UserState.token as the Authorization header,
 * or an empty header when there is no token.
 */
package dev.dalnefen.nekos.api

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.coroutines.awaitByteArrayResult
import com.github.kittinunf.fuel.gson.jsonBody
import dev.dalnefen.nekos.models.MessageResponse
import dev.dalnefen.nekos.models.TokenResponse
import dev.dalnefen.nekos.models.UserResponse

object User {
    /**
     * The returned token is what Login stores in UserState and the DataStore.
     */
    suspend fun login(username: String, password: String) =
        Fuel.post("/auth").jsonBody(mapOf("username" to username, "password" to password))
            .awaitApiResult<TokenResponse>()

    suspend fun register(email: String, username: String, password: String) =
        Fuel.post("/register").jsonBody(mapOf("email" to email, "username" to username, "password" to password))
            .awaitApiResult<MessageResponse>()

    /** The logged-in user, with their likes and favourites. */
    suspend fun getMe() = Fuel.get("/user/@me").header("Authorization", UserState.token.orEmpty())
        .awaitApiResult<UserResponse>()

    /**
     * Sent without the Authorization header, unlike getMe.
     */
    suspend fun getUser(id: String) = Fuel.get("/user/$id").awaitApiResult<UserResponse>()

    /**
     * Adds (create) or removes a "like" or "favorite" of the logged-in user; value is true once
     * the server agrees.
     */
    suspend fun patchRelationship(id: String, type: String, create: Boolean): ApiResult<Boolean> {
        // The body is read as raw bytes and never parsed, because only success matters here.
        val (value, error) = Fuel.patch("/image/$id/relationship")
            .header("Authorization", UserState.token.orEmpty())
            .jsonBody(mapOf("type" to type, "create" to create))
            .awaitByteArrayResult()
        // Any successful response gives true, whatever its body; a failure gives a null value
        // together with the refusal.
        return ApiResult(value?.let { true }, error?.refusal())
    }
}
