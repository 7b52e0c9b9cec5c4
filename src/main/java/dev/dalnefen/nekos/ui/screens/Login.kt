/*
 * Login screen: two fields whose error flags clear as the user types, a button that checks for
 * blank input and then calls User.login in a coroutine, and a link to registration. On success the
 * session is written to UserState and the DataStore before navigating to the profile, with
 * everything above home popped off the stack.
 */
package dev.dalnefen.nekos.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.edit
import dev.dalnefen.nekos.api.User
import dev.dalnefen.nekos.api.UserState
import dev.dalnefen.nekos.components.RoundedTextField
import dev.dalnefen.nekos.components.SnackbarType
import dev.dalnefen.nekos.components.showCustomSnackbar
import dev.dalnefen.nekos.utils.App
import dev.dalnefen.nekos.utils.IS_LOGGED_IN
import dev.dalnefen.nekos.utils.LocalNavigation
import dev.dalnefen.nekos.utils.TOKEN
import dev.dalnefen.nekos.utils.USERNAME
import dev.dalnefen.nekos.utils.dataStore
import dev.dalnefen.nekos.utils.rememberMutableStateOf
import kotlinx.coroutines.launch

/**
 * Empty fields are flagged and nothing is sent. A login keeps the session in UserState and the
 * DataStore, then opens the profile; a refusal shows the server's message.
 */
@Composable
fun Login() {
    val navigation = LocalNavigation.current
    val context = LocalContext.current
    // The scope belongs to this composition, so leaving the screen cancels a login still in
    // flight.
    val scope = rememberCoroutineScope()
    var username by rememberMutableStateOf("")
    var password by rememberMutableStateOf("")
    // Error flags drive each field's isError; the button sets them and typing clears them.
    var usernameError by rememberMutableStateOf(false)
    var passwordError by rememberMutableStateOf(false)

    Column(
        Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Back pops the stack, returning to whatever screen opened login.
        IconButton(onClick = { navigation.popBackStack() }, modifier = Modifier.align(Alignment.Start), content = LoginBackIcon)
        Text("Login", style = MaterialTheme.typography.headlineLarge)
        // Typing replaces the text and clears that field's error, so a flagged field turns normal
        // as soon as it is edited.
        RoundedTextField(
            modifier = Modifier.fillMaxWidth(),
            text = username,
            placeholder = "Username",
            isError = usernameError,
            icon = LoginUsernameIcon
        ) { username = it; usernameError = false }
        RoundedTextField(
            modifier = Modifier.fillMaxWidth(),
            text = password,
            placeholder = "Password",
            isPassword = true,
            isError = passwordError,
            icon = LoginPasswordIcon
        ) { password = it; passwordError = false }
        // isBlank treats a field of only spaces as empty; both flags are set before the check, so
        // every empty field is marked, not just the first.
        Button(onClick = {
            usernameError = username.isBlank()
            passwordError = password.isBlank()
            if (!usernameError && !passwordError) scope.launch {
                // response is the token body and exception the refusal.
                val (response, exception) = User.login(username, password)
                if (response != null) {
                    UserState.token = response.token
                    UserState.username = username
                    // Set last, so anything that recomposes on isLoggedIn already finds the token
                    // and username in place.
                    UserState.isLoggedIn = true
                    // edit suspends until the three keys are written, so navigation waits for the
                    // stored copy.
                    context.dataStore.edit {
                        it[IS_LOGGED_IN] = true
                        it[TOKEN] = response.token
                        it[USERNAME] = username
                    }
                    // popUpTo("home") clears everything above home, so Back from the profile skips
                    // login and lands on home.
                    navigation.navigate("profile") { popUpTo("home") }
                } else if (exception != null) {
                    // A failed login leaves both fields as typed, so the user can correct them and
                    // try again.
                    App.snackbarHost.showCustomSnackbar(message = exception.message ?: "Failed to log in", type = SnackbarType.DANGER)
                }
            }
        }, modifier = Modifier.fillMaxWidth(), content = LoginButtonText)
        // Register opens on top of login, and login stays on the back stack.
        TextButton(onClick = { navigation.navigate("register") }, content = LoginTextButtonText)
    }
}
