/*
 * Opens the stored label as a URL when a text link is clicked, ignoring the clicked annotation
 * itself.
 */
package app.chat

import android.content.Context
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import app.settings2.openUrl

class ContextAction(
    val context: Context,
    val label: String
) : LinkInteractionListener {
    override fun onClick(callback: LinkAnnotation) {
        openUrl(context, url = label)
    }
}
