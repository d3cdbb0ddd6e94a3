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

    private val scope: CoroutineScope get() = shareCleaner.scope
    lateinit var shareCleaner: CalvoDexViewModel
        private set
    val viewModel get() = shareCleaner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // A configuration-change recreate takes the view model, with the scope its share and check
        // run in, from the instance before it (onRetainCustomNonConfigurationInstance).
        shareCleaner = lastCustomNonConfigurationInstance as? CalvoDexViewModel ?: CalvoDexViewModel(MainScope())
        // Handled only on a fresh start: after a configuration-change recreate the share was
        // already started in the kept view model, and its staged files are kept (see onDestroy).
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
        // Runs on every destroy but a configuration-change recreate, which keeps the scope with the
        // view model, while the view model is cancelled only on finish.
        if (!isChangingConfigurations) scope.cancel()
        super.onDestroy()
    }

    override fun onRetainCustomNonConfigurationInstance(): Any = shareCleaner
}
