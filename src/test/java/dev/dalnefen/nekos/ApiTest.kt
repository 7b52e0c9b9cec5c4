/*
 * Checks paging, the NSFW filter and refusal messages by calling the api package directly, without
 * any screen.
 */
package dev.dalnefen.nekos

import dev.dalnefen.nekos.api.Nekos
import dev.dalnefen.nekos.api.NekosRequestState
import dev.dalnefen.nekos.api.User
import dev.dalnefen.nekos.api.UserState
import dev.dalnefen.nekos.utils.App
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the screens rest on, through the api package against the stand-in server. */
class ApiTest : AppTest() {
    /**
     * Each call fetches the next page, because the request state's skip advances.
     */
    private fun page() = runBlocking { Nekos.getImages().value!!.images }

    @Test fun aShortPageEndsPaging() {
        // Two full pages of 20 leave end false; the third page, of 5, sets it, and skip reaches 20
        // + 20 + 5 = 45.
        assertEquals(listOf(20, 20), listOf(page().size, page().size))
        assertFalse(NekosRequestState.end)
        assertEquals(5, page().size)
        assertTrue(NekosRequestState.end)
        assertEquals(45, NekosRequestState.skip)
    }

    @Test fun theNsfwChoiceFiltersTheSearch() {
        App.nsfw = "only_nsfw"
        assertTrue(page().all { it.nsfw })
        // Skip is reset so the second search starts from the first page again.
        NekosRequestState.skip = 0
        App.nsfw = "all"
        val both = page()
        assertTrue(both.any { it.nsfw } && both.any { !it.nsfw })
    }

    @Test fun refusalsAndTheirMessages() = runBlocking {
        val id = page().first().id
        // Without a token the like is refused, with no value and a 401 message.
        val (liked, refused) = User.patchRelationship(id, "like", true)
        assertNull(liked)
        assertTrue(refused!!.message!!.contains("401"))
        assertNull(User.login("alice", "wrong").value)
        // With the token stored, the first like succeeds and a repeat is refused with a message.
        UserState.token = User.login("alice", "alice-pass").value!!.token
        assertEquals(true, User.patchRelationship(id, "like", true).value)
        assertEquals("Image already liked", User.patchRelationship(id, "like", true).exception?.message)
        assertEquals("Username already taken", User.register("x@example.com", "alice", "x").exception?.message)
    }
}
