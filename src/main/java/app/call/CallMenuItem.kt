package app.call

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import chat.bipe.app.R

/** The chat menu's call rows (ChatScreenLambda mode 2): a voice call ([onCall] with false) and a video call (true); each closes the menu. */
@Composable
fun callMenuItem(onDismiss: () -> Unit, onCall: (Any?) -> Unit) {
    DropdownMenuItem({ Text(stringResource(R.string.bipe_call_voice)) }, { onDismiss(); onCall(false) })
    DropdownMenuItem({ Text(stringResource(R.string.bipe_call_video)) }, { onDismiss(); onCall(true) })
}
