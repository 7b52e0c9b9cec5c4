/*
 * Turns a Fuel request into an ApiResult. Gson reads the body into the reified type, and a failure
 * becomes an Exception that carries the server's own message when the error body has one.
 */
package dev.dalnefen.nekos.api

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.coroutines.awaitObjectResult
import com.github.kittinunf.fuel.gson.gsonDeserializer
import com.google.gson.Gson
import dev.dalnefen.nekos.models.MessageResponse

/**
 * What a request gives back: the parsed body on success, else the exception that stopped it.
 * Destructures as (value, exception).
 */
data class ApiResult<T>(val value: T?, val exception: Exception?)

/**
 * Inline and reified so that gsonDeserializer knows T at run time.
 */
internal suspend inline fun <reified T : Any> Request.awaitApiResult(): ApiResult<T> {
    val (value, error) = awaitObjectResult(gsonDeserializer<T>())
    /**
     * The new Exception keeps the FuelError as its cause, so the full failure stays available to
     * callers.
     */
    return ApiResult(value, error?.refusal())
}

/** The server explains a refusal in {"message": ...}; without one, Fuel's own message stands. */
internal fun FuelError.refusal() = Exception(
    runCatching { Gson().fromJson(String(errorData), MessageResponse::class.java)?.message }.getOrNull() ?: message,
    this
)
