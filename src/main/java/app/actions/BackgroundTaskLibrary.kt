// The library body that R8 merged into BackgroundTask, moved out unchanged; the library is built:
// compose foundation's PlatformSelectionBehaviorsImpl.requireTextClassificationSession (kind 2: its
// selected-text type as SpeechMode, the behaviours as ViewModelHolder). Not compiled.
package app.actions

import android.view.textclassifier.TextClassificationContext
import android.view.textclassifier.TextClassificationManager
import app.dispatch2.SpeechMode
import app.dispatch2.ViewModelHolder

internal fun BackgroundTask.libraryInvoke(): Any? = when (kind) {
        2 -> {
            val session = target as ViewModelHolder
            val textClassificationManager =
                session.context.getSystemService(TextClassificationManager::class.java)
            val textClassifierType = when (session.mode) {
                SpeechMode.EDIT_TEXT -> "edittext"
                SpeechMode.TEXT_VIEW -> "textview"
            }
            // The session is stored on the holder as well as returned.
            return textClassificationManager.createTextClassificationSession(
                TextClassificationContext.Builder(session.context.packageName, textClassifierType).build(),
            ).also { session.session = it }
        }
        else -> Unit
    }
