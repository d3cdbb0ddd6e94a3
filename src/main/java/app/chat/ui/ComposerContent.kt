/*
 * Builds small composable lambdas for the chat composer and its header controls, each tied to a
 * MutableState the caller owns. The lambdas that display content read that state while composing,
 * so Compose redraws them when it changes. The button lambdas only write to the state, and the
 * caller decides what happens next.
 */
package app.chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dalbera.ui.BipeColors
import chat.bipe.app.R

/** The send button's content: a spinner while sending, the paper-plane icon otherwise. */
internal fun sendButtonContent(sendState: MutableState<VoiceState>, colors: BipeColors): @Composable () -> Unit = {
    if (sendState.value == VoiceState.SENDING) {
        // Shown only while the state is exactly SENDING. Any other VoiceState value falls through
        // to the icon.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = colors.inkOnAccent,
            strokeWidth = 2.dp,
        )
    } else {
        Icon(
            painter = painterResource(R.drawable.phosphor_paper_plane_right),
            contentDescription = stringResource(R.string.bipe_app_timeline_send),
            tint = colors.inkOnAccent,
        )
    }
}

/** The quote request body, followed by the quoted text when there is one. */
internal fun quoteRequestCard(colors: BipeColors, quotedText: MutableState<String?>): @Composable () -> Unit = {
    Column(
        modifier = Modifier.testTag("quote-card"),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(R.string.bipe_quote_request_body),
            color = colors.inkSecondary,
        )
        // Copied into a local so the null check can smart-cast it, which the MutableState's value
        // property does not allow.
        val value = quotedText.value
        if (value != null) {
            // Only null hides this line, so an empty quote still adds an empty Text below the
            // request body.
            Text(
                text = value,
                color = colors.inkPrimary,
            )
        }
    }
}

/**
 * Clicking only sets expanded to true. Closing the menu is left to whoever owns the state.
 */
internal fun openMenuButton(expanded: MutableState<Boolean>, colors: BipeColors): @Composable () -> Unit = {
    IconButton(onClick = { expanded.value = true }) {
        // A null content description gives this icon no spoken label.
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = null,
            tint = colors.inkSecondary,
        )
    }
}

/**
 * Clicking only sets visible to false, and nothing here ever sets it back to true.
 */
internal fun closeButton(visible: MutableState<Boolean>, colors: BipeColors): @Composable () -> Unit = {
    IconButton(onClick = { visible.value = false }) {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            tint = colors.inkSecondary,
        )
    }
}
