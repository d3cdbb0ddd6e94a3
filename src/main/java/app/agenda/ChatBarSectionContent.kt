package app.agenda

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Full-size content holding the quote request form for [peerUserId],
 * started with empty text.
 */
@Composable
internal fun ChatBarSectionContent(actions: ProfileNameCache, peerUserId: String, onDone: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize().imePadding()) {
        // The form starts with empty text. imePadding keeps it above the keyboard.
        QuoteRequestForm(actions, peerUserId, "", onDone)
    }
}
