package dev.dalnefen.nekos.ui.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * State of the register form inputs
 */
object RegisterState {
    /** Typed input values */
    var email by mutableStateOf("")
    var username by mutableStateOf("")
    var password by mutableStateOf("")
    var confirmPassword by mutableStateOf("")

    /** Show error state of corresponding input */
    var emailError by mutableStateOf(false)
    /**
     * Held in an object, so inputs and flags persist across navigation, and every flag starts
     * false.
     */
    var usernameError by mutableStateOf(false)
    var passwordError by mutableStateOf(false)
    var confirmPasswordError by mutableStateOf(false)
}
