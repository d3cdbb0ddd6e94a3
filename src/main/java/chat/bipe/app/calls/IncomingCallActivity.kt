/*
 * Renders the ringing call from CallNotificationManager's pending call, and finishes once that
 * call is gone or after the user answers or declines.
 */
package chat.bipe.app.calls

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.call.CallNotificationManager
import app.call.incomingCallScreen

/** The screen of a ringing call: who calls, answer or decline. It closes once the call stops ringing. */
class IncomingCallActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val call by CallNotificationManager.pendingCall.collectAsState()
            val current = call
            // The screen follows the pending call: once it becomes null, whether through answer,
            // decline or anything else, the activity closes.
            if (current == null) {
                finish()
            } else {
                incomingCallScreen(
                    current,
                    onAnswer = { CallNotificationManager.answerCall(this); finish() },
                    onDecline = { CallNotificationManager.declineCall(); finish() },
                )
            }
        }
    }
}
