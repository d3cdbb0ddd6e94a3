package app.ui.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// The app's three buttons on material3, in the given colours or the theme's. Compiled, each is
// (onClick, modifier, enabled, colors, content, composer, changed, defaults): the form that the
// Java screens call; app.compose.AppButtons opens them to Kotlin code that passes its composer.

/** The filled button, for a screen's main action. */
@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors? = null,
    content: @Composable RowScope.() -> Unit,
) = Button(onClick, modifier, enabled, colors = colors ?: ButtonDefaults.buttonColors(), content = content)

/** The outlined button, for the other choices beside the main action. */
@Composable
fun SecondaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors? = null,
    content: @Composable RowScope.() -> Unit,
) = OutlinedButton(onClick, modifier, enabled, colors = colors ?: ButtonDefaults.outlinedButtonColors(), content = content)

/** The text button, for small actions such as copy and share. */
@Composable
fun TertiaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors? = null,
    content: @Composable RowScope.() -> Unit,
) = TextButton(onClick, modifier, enabled, colors = colors ?: ButtonDefaults.textButtonColors(), content = content)
