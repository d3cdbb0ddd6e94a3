package app.actions

import android.content.Context
import android.content.Intent

/** Kind 5: the claim's proof text (poll/ScreenContentLambda tag 13) opened in another app, as a text shared through the chooser. */
class ContextTextClick(@Suppress("unused") private val kind: Int, private val context: Context, private val text: String) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        runCatching { context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
}
