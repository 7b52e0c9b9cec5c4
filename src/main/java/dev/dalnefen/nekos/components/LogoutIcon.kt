/*
 * Supplies the logout icon as one composable object that fits any @Composable () -> Unit slot,
 * such as an IconButton's content.
 */
package dev.dalnefen.nekos.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object LogoutIcon : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // "Logout" is the spoken label; the tint follows the theme's onBackground color.
        Icon(
            Icons.Filled.Logout, "Logout",
            tint = MaterialTheme.colorScheme.onBackground
        )
    }
}
