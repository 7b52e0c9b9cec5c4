/*
 * Runs the registration form: four text fields whose values and error flags sit in the shared
 * RegisterState, a back button and a submit button. Submitting checks every field at once and
 * flags each failure. Only when no field is flagged does it send the request on the activity's
 * lifecycle scope. A success moves to login and shows the server's message, and any failure shows
 * a snackbar and leaves the user on the form.
 */
package dev.dalnefen.nekos.ui.screens

import android.util.Patterns
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import dev.dalnefen.nekos.api.User
import dev.dalnefen.nekos.components.RoundedTextField
import dev.dalnefen.nekos.components.SnackbarType
import dev.dalnefen.nekos.components.showCustomSnackbar
import dev.dalnefen.nekos.utils.App
import dev.dalnefen.nekos.utils.LocalActivity
import dev.dalnefen.nekos.utils.LocalNavigation
import kotlinx.coroutines.launch

/**
 * Each field is checked on its own and flagged; only a clean form is sent. Success goes to login.
 */
@Composable
fun Register() {
    val navigation = LocalNavigation.current
    val activity = LocalActivity.current
    // RegisterState is a single object, so typed values and flags persist when the screen is left
    // and opened again.
    val state = RegisterState

    Column(
        Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        IconButton(onClick = { navigation.popBackStack() }, modifier = Modifier.align(Alignment.Start), content = RegisterBackIcon)
        Text("Register", style = MaterialTheme.typography.headlineLarge)
        // Editing a field clears only its own flag, so flags on other fields from the last submit
        // stay until those fields change.
        RoundedTextField(Modifier.fillMaxWidth(), text = state.email, placeholder = "Email", isError = state.emailError, icon = RegisterEmailIcon) {
            state.email = it; state.emailError = false
        }
        RoundedTextField(Modifier.fillMaxWidth(), text = state.username, placeholder = "Username", isError = state.usernameError, icon = RegisterUsernameIcon) {
            state.username = it; state.usernameError = false
        }
        RoundedTextField(Modifier.fillMaxWidth(), text = state.password, placeholder = "Password", isPassword = true, isError = state.passwordError, icon = RegisterPasswordIcon) {
            state.password = it; state.passwordError = false
        }
        RoundedTextField(Modifier.fillMaxWidth(), text = state.confirmPassword, placeholder = "Confirm password", isPassword = true, isError = state.confirmPasswordError, icon = RegisterConfirmPasswordIcon) {
            state.confirmPassword = it; state.confirmPasswordError = false
        }
        // All four flags are recomputed on every press: "dave.example.com", "alice", "dave-pass"
        // and "other" give true, false, false, true, because the email fails the pattern and the
        // confirmation differs from the password.
        Button(onClick = {
            state.emailError = !Patterns.EMAIL_ADDRESS.matcher(state.email).matches()
            state.usernameError = state.username.isBlank()
            state.passwordError = state.password.isBlank()
            state.confirmPasswordError = state.confirmPassword != state.password
            // The activity's scope, as the snackbar outlives this screen on success.
            if (!state.emailError && !state.usernameError && !state.passwordError && !state.confirmPasswordError) activity.lifecycleScope.launch {
                // The result is split into the answer and the exception; a non-null answer counts
                // as success.
                val (response, exception) = User.register(state.email, state.username, state.password)
                // popUpTo("home") drops the entries above home, so going back from login reaches
                // home rather than this form.
                if (response != null) navigation.navigate("login") { popUpTo("home") }
                // The message prefers the answer's text, then the exception's, then a fixed
                // fallback.
                App.snackbarHost.showCustomSnackbar(
                    message = response?.message ?: exception?.message ?: "Failed to register",
                    type = if (response != null) SnackbarType.SUCCESS else SnackbarType.DANGER
                )
            }
        }, modifier = Modifier.fillMaxWidth(), content = RegisterButtonText)
    }
}
