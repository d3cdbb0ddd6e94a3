package app.chat.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.dalbera.ui.BipeColors

/** Text field decoration that shows [placeholder] underneath the field while [text] is empty. */
internal fun placeholderDecoration(
    colors: BipeColors,
    placeholder: String,
    text: MutableState<String>,
): @Composable (@Composable () -> Unit) -> Unit = { inner ->
    Box {
        // Whitespace-only text counts as non-empty, so the placeholder disappears.
        if (text.value.isEmpty()) {
            Text(
                text = placeholder,
                color = colors.inkSecondary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // The field is drawn after the placeholder, so it sits on top in the Box and takes touches
        // and the cursor.
        inner()
    }
}

/** Same as [placeholderDecoration], with the larger body style for the placeholder. */
internal fun largePlaceholderDecoration(
    colors: BipeColors,
    placeholder: String,
    text: MutableState<String>,
): @Composable (@Composable () -> Unit) -> Unit = { inner ->
    Box {
        if (text.value.isEmpty()) {
            Text(
                text = placeholder,
                color = colors.inkSecondary,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        inner()
    }
}
