package chat.bipe.app.calvodex

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.dispatch.DraftEntry
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import calvodex.CalvoDexContent
import calvodex.CalvoDexViewModel

class CalvoDexActivity : ComponentActivity() {

    private val scope: CoroutineScope = MainScope()
    val shareCleaner = CalvoDexViewModel(scope)
    val viewModel get() = shareCleaner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Handled only on a fresh start: after a configuration-change recreate the share was
        // already started, and its staged files are kept (see onDestroy).
        if (savedInstanceState == null) handleShareIntent(intent)
        setContent { CalvoDexContent(viewModel = shareCleaner, onClose = { finish() }) }
    }

    private fun handleShareIntent(intent: Intent?) {
        val action = intent?.action ?: return
        if (action != Intent.ACTION_SEND && action != Intent.ACTION_SEND_MULTIPLE) return
        // Consume the share intent so it is handled only once.
        this.intent = Intent()
        // Uses the intent parameter, since this.intent was just replaced with an empty Intent.
        scope.launch { DraftEntry.launchCalvoDexFromShare(this@CalvoDexActivity, intent) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleShareIntent(intent)
    }

    override fun onDestroy() {
        if (isFinishing()) {
            shareCleaner.cancel()
            // Only on finish, so a configuration-change recreate keeps the
            // staged share files.
            File(cacheDir, "calvodex-share").deleteRecursively()
        }
        // Runs on every destroy, including a recreate, while the view model is cancelled only on
        // finish.
        scope.cancel()
        super.onDestroy()
    }
}
