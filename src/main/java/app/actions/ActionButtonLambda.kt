package app.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.recovery.compose
import app.theme.AppColors
import chat.bipe.app.R

/**
 * Kinds 0 and 2 draw a send button, and kind 1 draws block or unblock text. For kinds 0 and 2, a
 * true state.value draws a progress indicator instead of the icon.
 */
class ActionButtonLambda(
    val item: AppColors,
    val enabled: Boolean,
    val state: MutableState<Boolean>,
    val kind: Int
) : (Composer, Int) -> Unit {
    /**
     * Takes enabled before item, unlike the primary constructor, and always sets kind 1.
     */
    constructor(
        enabled: Boolean,
        item: AppColors,
        state: MutableState<Boolean>
    ) : this(item, enabled, state, 1)

    override fun invoke(
        comp: Composer,
        changed: Int,
    ) = comp.compose {
        if (kind == 1) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // enabled picks the block wording and the unblock wording for both the description
                // and the error line.
                Text(
                    stringResource(if (enabled) R.string.bipe_dm_decline_block_description else R.string.bipe_app_unblock_body),
                    color = item.inkSecondary,
                )
                // The error line, in trustDangerInk, appears only while state.value is true.
                if (state.value) {
                    Text(
                        stringResource(if (enabled) R.string.bipe_app_block_error else R.string.bipe_app_unblock_error),
                        color = item.trustDangerInk,
                    )
                }
            }
        } else if (state.value) {
            // While state.value is true, a progress indicator of size 20 is drawn in place of the
            // send icon.
            CircularProgressIndicator(Modifier.size(20.dp), color = item.inkOnAccent, strokeWidth = 2.dp)
        } else {
            // Kind 2 differs from kind 0 only in the timeline send label. When not enabled, the
            // icon stays but is tinted inkDisabled.
            Icon(
                painterResource(R.drawable.phosphor_paper_plane_right),
                stringResource(if (kind == 0) R.string.bipe_app_upload_send else R.string.bipe_app_timeline_send),
                tint = if (enabled) item.inkOnAccent else item.inkDisabled,
            )
        }
    }
}
