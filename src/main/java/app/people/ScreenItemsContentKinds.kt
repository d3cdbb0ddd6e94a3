@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.people

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dalbera.ui.BipeColors
import app.recovery.compose
import chat.bipe.app.R

/**
 * ScreenItemsContent's kind 0 and its last kind, built alone. ScreenItemsContent.kt stays out (its kinds 2
 * and 8 draw `SettingsScreensKt2.fieldPlaceholder` and `AgendaComposables.groupActionIcon`, labels held
 * nowhere); once it comes in, this file goes. 0: the report button's label, a spinner while [state] is
 * true (ReportSubmitLabel); any other kind: the search's line for a query ([state]) that finds nothing.
 */
class ScreenItemsContent(
    @JvmField val state: State<*>,
    @JvmField val colors: BipeColors,
    @JvmField val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Unit> {

    /** p1 is the scope, p2 the composer and p3 the change flags. */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as Composer
        val changed = p3 as Int
        if (!composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            composer.skipToGroupEnd()
            return
        }
        when (caseIndex) {
            0 -> if (state.value as Boolean) {
                composer.startReplaceGroup(-1244427863)
                composer.compose { CircularProgressIndicator(Modifier.size(18.dp), colors.inkOnAccent, 2.dp) }
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1244303367)
                composer.compose { Text(stringResource(R.string.bipe_app_report_send_action)) }
                composer.endReplaceGroup()
            }
            // The query goes into the text untrimmed.
            else -> composer.compose {
                Text(stringResource(R.string.bipe_app_search_no_results, (state.value as String?).toString()), Modifier.padding(16.dp), colors.inkSecondary)
            }
        }
    }
}
