/*
 * Shows the current call's screen and ties the activity to that call. It starts the session once
 * with the granted audio and camera permissions. It also wraps the session's end callback so that
 * ending finishes the activity, and restores the earlier callback on destroy.
 */
package chat.bipe.app.calls

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.call.CallActivityAction
import app.call.CallEndListener
import app.call.CallStarter
import app.call.callScreen

/** The screen of the running call; it closes when the call is gone. */
class CallActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val session = CallStarter.ringingState.value
        // No session means there is no call to show, so the activity closes at once.
        if (session == null) {
            finish()
            return
        }
        // Runs only on a fresh create, so a recreated activity does not start the call a second
        // time.
        if (savedInstanceState == null) {
            session.start(
                checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED,
                checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED,
            )
        }
        // The starter's own end (which lets the next call start) runs first.
        val ended = session.onEnded
        val listener = CallEndListener {
            ended?.invoke()
            finish()
        }
        session.onEnded = listener
        // Puts the earlier callback back only if nothing has replaced this listener since.
        restoreEnded = { if (session.onEnded === listener) session.onEnded = ended }
        setContent {
            val state by session.state.collectAsState()
            callScreen(session, state) { CallActivityAction(this, 1).invoke() }
        }
    }

    private var restoreEnded: (() -> Unit)? = null

    override fun onDestroy() {
        restoreEnded?.invoke()
        restoreEnded = null
        super.onDestroy()
    }
}
