package app.common

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.recovery.compose
import app.settings2.ListEntry
import app.settings2.OneRow
import app.settings2.title
import chat.bipe.app.R

/** A dialog's title naming what it acts on: kind 18, the sign-out's, names the device or the other devices. */
class TargetText(private val kind: Int, private val target: ListEntry, private val context: Context) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composer.compose {
        val message = if (target is OneRow) {
            stringResource(R.string.bipe_linked_devices_sign_out_title, target.row.title(context))
        } else {
            stringResource(R.string.bipe_devices_sign_out_others_title)
        }
        Text(message)
    }
}
