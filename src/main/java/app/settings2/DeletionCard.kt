/*
 * Draws the card of a pending account deletion as a restartable composable, written out the way
 * the compiler lays them out: it records which of its three parameters changed, skips its body
 * when it may, and otherwise draws a full-width Surface in the caution wash that holds
 * DeletionCardContent.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings2

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.api.model.BipeAccountDeletion
import app.dalbera.ui.BipeColors
import app.recovery.compose
import app.sheets.DeletionCardContent
import app.ui.LocalAppColors
import chat.bipe.app.R

// The account page's card of a pending deletion, as the first commit compiled it (moved out of
// DeviceListItems.kt): when it was asked for, and its cancel (DeletionBannerLambda's banner form).

fun DeletionCancelButton(
    deletion: BipeAccountDeletion,
    muted: Boolean,
    onCancel: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-467126249)
    // Each parameter sets its changed bit (4, 32, 256) or its same bit (2, 16, 128).
    val dirty = changed or (if (composer.changedInstance(deletion)) 4 else 2) or (if (composer.changed(muted)) 32 else 16) or
        (if (composer.changedInstance(onCancel)) 256 else 128)
    // The value 146 means all three same bits are set and the force bit is clear; only then may
    // the body be skipped.
    if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        val context = composer.consume(LocalContext) as Context
        val colors = composer.consume(LocalAppColors) as BipeColors
        val cancelLabel = composer.compose { stringResource(R.string.bipe_a11y_deletion_cancel) }
        val background = colors.trustCautionWash
        composer.compose {
            Surface(Modifier.fillMaxWidth().padding(16.dp, 8.dp), color = background) {
                DeletionCardContent(context, deletion, colors, muted, cancelLabel, onCancel)()
            }
        }
    } else {
        composer.skipToGroupEnd()
    }
    // The restart passes changed or 1, which sets the force bit, so the body runs again.
    composer.endRestartGroup()?.updateScope { c, _ -> DeletionCancelButton(deletion, muted, onCancel, c, updateChangedFlags(changed or 1)) }
}

