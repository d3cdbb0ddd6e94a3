/*
 * Composable label that shows one Text whose string resource is chosen by the integer variant,
 * with the alternate flag switching each variant between its two strings.
 */
package app.agenda

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.input.AppHelpers
import chat.bipe.app.R

internal class ButtonLabelRenderer(private val variant: Int, private val alternate: Boolean) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Variants 0, 1 and 2 have their own string pairs; any other value, including negatives,
        // falls through to the last pair.
        when (variant) {
            0 -> Text(AppHelpers.getStringRes(if (alternate) R.string.bipe_business_stop_undo else R.string.bipe_business_stop))
            1 -> Text(AppHelpers.getStringRes(if (alternate) R.string.bipe_call_return else R.string.bipe_call_join))
            2 -> Text(AppHelpers.getStringRes(if (alternate) R.string.bipe_app_recovery_key_replace else R.string.bipe_app_recovery_key_create))
            else -> Text(AppHelpers.getStringRes(if (alternate) R.string.bipe_app_link_phone_new_code else R.string.bipe_app_link_computer_scan_again))
        }
    }
}
