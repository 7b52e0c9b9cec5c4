/*
 * Calls the image API for tags and paged searches. Paging lives in a RequestState that search
 * reads and then advances. The home grid and the user pages pass different state objects, so their
 * offsets are kept apart.
 */
package dev.dalnefen.nekos.api

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.gson.jsonBody
import dev.dalnefen.nekos.models.ImagesResponse
import dev.dalnefen.nekos.models.TagsResponse
import dev.dalnefen.nekos.utils.App

object Nekos {
    /**
     * Page length asked of the server; a page shorter than this ends the paging.
     */
    const val PAGE_SIZE = 20

    suspend fun getTags() = Fuel.get("/tags").awaitApiResult<TagsResponse>()

    /** The next page of the home grid. */
    suspend fun getImages() = search(NekosRequestState)

    /** The next page of a user's uploads. */
    suspend fun getUserImages(uploader: String) = search(UserRequestState, uploader)

    /**
     * Asks for the page at state.skip and moves skip past it; a short page marks the end.
     */
    private suspend fun search(state: RequestState, uploader: String? = null): ApiResult<ImagesResponse> {
        // Sent as a JSON body; skip 40 with limit 20 asks for the 20 images after the first 40 of
        // that sort.
        val body = mutableMapOf<String, Any>("sort" to state.sort, "skip" to state.skip, "limit" to PAGE_SIZE)
        // "all" leaves nsfw out, which asks for both kinds.
        when (App.nsfw) {
            "no_nsfw" -> body["nsfw"] = false
            "only_nsfw" -> body["nsfw"] = true
        }
        // Tags go as one comma-joined string such as "a,b"; with no tags the key is left out.
        if (state.tags.isNotEmpty()) body["tags"] = state.tags.joinToString(",")
        uploader?.let { body["uploader"] = it }

        val result = Fuel.post("/images/search").jsonBody(body).awaitApiResult<ImagesResponse>()
        // On failure skip and end stay as they were, so the next call asks for the same page
        // again.
        result.value?.let {
            // skip moves by what came back, not by PAGE_SIZE: a page of 15 moves skip from 40 to
            // 55 and sets end.
            state.skip += it.images.size
            if (it.images.size < PAGE_SIZE) state.end = true
        }
        return result
    }
}
