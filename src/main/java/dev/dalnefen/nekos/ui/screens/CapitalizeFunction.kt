/*
 * Wraps the shared capitalize extension as a reusable String-to-String function object.
 */
package dev.dalnefen.nekos.ui.screens

import dev.dalnefen.nekos.utils.capitalize

private object CapitalizeFunction : (String) -> String {
    override fun invoke(text: String): String = text.capitalize()
}
