/*
 * Content for the user destination. It reads the user id from the route and shows that user's page
 * under NekosAppBar, animated in, passing the toolbar state on to User.
 */
package dev.dalnefen.nekos.components

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import dev.dalnefen.nekos.ui.screens.User
import dev.dalnefen.nekos.utils.EnterAnimation

object UserScreen : @Composable ((NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        // Route argument "id" names the user to show. When it is absent, this destination renders
        // nothing.
        val id = entry.arguments?.getString("id")

        if (id != null) {
            EnterAnimation {
                NekosAppBar { toolbar ->
                    User(id, toolbar)
                }
            }
        }
    }
}
