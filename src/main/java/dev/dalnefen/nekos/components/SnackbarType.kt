/*
 * Names the visual styles a snackbar can take, from plain to danger.
 */
package dev.dalnefen.nekos.components

enum class SnackbarType {
    DEFAULT,
    INFO,
    SUCCESS,
    WARNING,
    DANGER
}
