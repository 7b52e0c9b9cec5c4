/*
 * Draws a pill-shaped Material 3 text field whose 1 dp outline, selection handle and selection
 * highlight all take the error colour when isError is set and the primary colour otherwise. The
 * caller owns the text: the field shows the given value and passes each edit to onValueChange
 * without changing it. A saved boolean, toggled by the trailing icon, decides whether a password
 * field masks its characters. An optional counter line under the field shows the current length
 * against maxChar.
 */
package dev.dalnefen.nekos.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import dev.dalnefen.nekos.ui.theme.ThemeState
import dev.dalnefen.nekos.utils.dim

@Composable
fun RoundedTextField(
    modifier: Modifier = Modifier,
    text: String,
    placeholder: String,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    counter: Boolean = false,
    maxChar: Int = 10,
    isPassword: Boolean = false,
    isError: Boolean = false,
    singleLine: Boolean = true,
    maxLines: Int = 1,
    icon: @Composable (() -> Unit)? = null,
    onValueChange: (String) -> Unit
) {
    // rememberSaveable keeps this toggle across recomposition and configuration changes such as
    // rotation. It starts false, so a password field opens masked. When it is true the text is
    // shown in plain form and the icon offers "Hide password".
    val hidePassword = rememberSaveable { mutableStateOf(false) }

    // One colour drives the border, the selection handle and the tinted selection background, so
    // an error state recolours all three together.
    val selectionColorBorder = if (isError) {
        MaterialTheme.colorScheme.error
    } else {
        MaterialTheme.colorScheme.primary
    }

    // This is the alpha of the selection background below, so selected text stays readable under a
    // 60% tint of the border colour.
    val selectionAlpha = 0.6f
    require(selectionAlpha in 0f..1f) { "alpha has to be between 0.0 and 1.0" }

    Column {
        // The selection colours are overridden only for the TextField inside this block. Other
        // fields on screen keep the theme's defaults.
        CompositionLocalProvider(
            LocalTextSelectionColors provides TextSelectionColors(
                handleColor = selectionColorBorder,
                backgroundColor = Color(
                    selectionColorBorder.red,
                    selectionColorBorder.green,
                    selectionColorBorder.blue,
                    selectionAlpha,
                    ColorSpaces.Srgb
                )
            )
        ) {
            // Every indicator colour below is transparent, so the circular border added through
            // modifier is the only outline. The caller's modifier is extended rather than
            // replaced, which keeps its sizing and padding.
            TextField(value = text,
                      onValueChange = onValueChange,
                      modifier = modifier.border(BorderStroke(1.dp, selectionColorBorder), CircleShape),

                      placeholder = { Text(placeholder) },
                      leadingIcon = icon,
                      trailingIcon = {
                          if (isPassword) {
                              // The icon and description follow the flag: while the text is masked
                              // (false), the crossed-out eye and "Show password" are shown. A tap
                              // flips the flag, which recomposes the visual transformation below.
                              val image = if (hidePassword.value) Icons.Filled.Visibility
                              else Icons.Filled.VisibilityOff
                              val description = if (hidePassword.value) "Hide password"
                              else "Show password"

                              IconButton(onClick = { hidePassword.value = !hidePassword.value }) {
                                  Icon(imageVector = image, contentDescription = description)
                              }
                          }
                      },
                      isError = isError,
                      visualTransformation = if (!hidePassword.value) {
                          // Masking applies only when isPassword is set and the flag is false. A
                          // field that is not a password field is never masked, whatever the flag
                          // holds.
                          if (isPassword) PasswordVisualTransformation()
                          else VisualTransformation.None
                      } else VisualTransformation.None,
                      keyboardOptions = keyboardOptions,
                      keyboardActions = keyboardActions,
                      singleLine = singleLine,
                      maxLines = maxLines,
                      shape = CircleShape,
                      colors = TextFieldDefaults.textFieldColors(

                          containerColor = MaterialTheme.colorScheme.background,
                          cursorColor = MaterialTheme.colorScheme.primary,
                          errorCursorColor = MaterialTheme.colorScheme.error,

                          focusedIndicatorColor = Color.Transparent,
                          unfocusedIndicatorColor = Color.Transparent,
                          disabledIndicatorColor = Color.Transparent,
                          errorIndicatorColor = Color.Transparent,

                          focusedTrailingIconColor = MaterialTheme.colorScheme.onBackground,
                          unfocusedTrailingIconColor = MaterialTheme.colorScheme.onBackground,
                          disabledTrailingIconColor = MaterialTheme.colorScheme.onBackground,
                          errorTrailingIconColor = MaterialTheme.colorScheme.onBackground,

                          placeholderColor = if (ThemeState.isDark) {
                              // The dark theme passes 0.6 and onBackground to dim, while the light
                              // branch mixes the colours numerically.
                              dim(0.6f, MaterialTheme.colorScheme.onBackground)
                          } else {
                              // Blend the text colour towards white for the light theme
                              val factor = 0.6f
                              require(factor in 0f..1f) { "factor has to be between 0.0 and 1.0" }
                              // blendARGB takes 40% of onBackground and 60% of white per channel.
                              // A black onBackground gives 0.6 × 255 = 153 on each of red, green
                              // and blue, a mid grey for the placeholder.
                              Color(
                                  ColorUtils.blendARGB(
                                      MaterialTheme.colorScheme.onBackground.toArgb(),
                                      Color.White.toArgb(),
                                      factor
                                  )
                              )
                          },
                      ))
        }
        // The counter only displays text.length against maxChar; for "neko" with the default it
        // reads "4 / 10". Nothing here trims input to maxChar, so any limit is up to the caller's
        // onValueChange. isError turns the counter red.
        if (counter) {
            Text(
                text = text.length.toString() + " / " + maxChar.toString(),
                modifier = Modifier.fillMaxWidth(),
                color = if (isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
