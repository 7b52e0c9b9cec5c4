/*
 * Content for the post destination. It rebuilds the image from its route argument and shows Post
 * under NekosAppBar, animated in.
 */
package dev.dalnefen.nekos.components

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.google.gson.Gson
import dev.dalnefen.nekos.models.Neko
import dev.dalnefen.nekos.ui.screens.Post
import dev.dalnefen.nekos.utils.EnterAnimation

object PostScreen : @Composable ((NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        // The "data" route argument carries a Neko serialized as JSON. Gson turns it back into an
        // object here.
        val data = entry.arguments?.getString("data")

        // Gson returns null for a null string, so a missing argument yields a null neko.
        val neko = Gson().fromJson(data, Neko::class.java)

        EnterAnimation {
            NekosAppBar { Post(neko) }
        }
    }
}
