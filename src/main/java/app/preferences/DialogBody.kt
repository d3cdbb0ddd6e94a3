/*
 * Builds a dialog's confirm button as a function object taking a Composer and a changed mask, so
 * it can stand where composable content is expected. The button shows the unlink label in the
 * danger ink colour.
 */
package app.preferences

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.account2.LinkProvider
import app.dalbera.ui.BipeColors
import app.recovery.compose
import app.settings2.LinkedAccountsModel
import chat.bipe.app.R

/** A dialog's confirm button: kind 2 unlinks the pending provider (the linked accounts page's dialog). */
class DialogBody(
    private val accounts: LinkedAccountsModel,
    private val provider: LinkProvider,
    private val context: Context,
    private val prompt: String,
    private val pending: MutableState<LinkProvider?>,
    private val colors: BipeColors,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        composer.compose {
            // The pending provider is cleared before the unlink call, so it is already null while
            // unlink runs, whatever unlink then does.
            TextButton(onClick = {
                pending.value = null
                accounts.unlink(provider, context, prompt)
            }) { Text(stringResource(R.string.bipe_linked_account_unlink), color = colors.trustDangerInk) }
        }
    }
}
