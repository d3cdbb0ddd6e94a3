@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.settings2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import app.compose.ComposerCalls
import app.dalbera.ui.BipeColors
import chat.bipe.app.R

/**
 * The labels of the first commit's text buttons that R8 merged into one class, in compiled form,
 * [kind] picking the label: 5 and 6 are the delete dialogs' confirm buttons (the selected
 * messages', one message's, app/timeline/DeleteConfirmDialogContent): "Delete" in [colors]' danger ink;
 * 11 and 12 are the message report sheet's buttons (people.ScreenLambda kind 7), labelled as the
 * first commit's other report forms label theirs: cancel in the secondary ink, send in the danger ink.
 */
class ComposableContentLambda(private val colors: BipeColors, private val kind: Int) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
            when (kind) {
                5, 6 -> ComposerCalls.text(
                    ComposerCalls.stringResource(R.string.bipe_app_message_action_delete, composer), null, colors.trustDangerInk.value.toLong(),
                    0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                )
                11 -> ComposerCalls.text(
                    ComposerCalls.stringResource(R.string.bipe_app_cancel, composer), null, colors.inkSecondary.value.toLong(),
                    0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                )
                12 -> ComposerCalls.text(
                    ComposerCalls.stringResource(R.string.bipe_app_report_send_action, composer), null, colors.trustDangerInk.value.toLong(),
                    0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
