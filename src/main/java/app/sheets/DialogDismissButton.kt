package app.sheets

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.recovery.compose
import chat.bipe.app.R

/** A dialog's cancel button, which clears the state that shows the dialog (kind 4: the unlink dialog's pending provider). */
class DialogDismissButton(private val pending: MutableState<*>, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        composer.compose {
            TextButton(onClick = { (pending as MutableState<Any?>).value = null }) { Text(stringResource(R.string.bipe_app_cancel)) }
        }
    }
}
