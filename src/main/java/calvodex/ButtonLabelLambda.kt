/*
 * Draws the text label for a button inside a Row. The branch selects which pair of strings is
 * used, flag picks one of the pair, and the colors come from the BipeColors palette. Branches 0 to
 * 2 each have their own strings. Any other value falls through to the delete label, so branch 5
 * shows the delete text. The RowScope argument is accepted only so the class can serve as row
 * content.
 */
package calvodex

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.dalbera.ui.BipeColors
import chat.bipe.app.R

/** Button labels; the branch picks which button the label belongs to. */
class ButtonLabelLambda(
    private val branch: Int,
    private val state: BipeColors,
    private val flag: Boolean,
) {
    @Suppress("UNUSED_PARAMETER")
    @Composable
    operator fun invoke(scope: RowScope) {
        when (branch) {
            0 -> {
                Text(
                    text = stringResource(
                        if (flag) {
                            R.string.bipe_app_cancel
                        } else {
                            R.string.bipe_pix_check_close
                        },
                    ),
                    color = state.accentInk,
                )
            }

            1 -> {
                Text(
                    text = stringResource(
                        if (flag) {
                            R.string.bipe_devices_sign_out_others
                        } else {
                            R.string.bipe_linked_devices_sign_out
                        },
                    ),
                    color = state.inkPrimary,
                )
            }

            // Branch 2 is the theft toggle label that DeletionBannerLambda uses. Here flag changes
            // both the string and the ink, and both variants are semibold.
            2 -> {
                Text(
                    text = stringResource(
                        if (flag) {
                            R.string.bipe_theft_mark_action
                        } else {
                            R.string.bipe_theft_clear_action
                        },
                    ),
                    color = if (flag) {
                        state.inkPrimary
                    } else {
                        state.accentInk
                    },
                    fontWeight = FontWeight.SemiBold,
                )
            }

            else -> {
                // In the fallback the text is fixed, and flag only switches between primary and
                // secondary ink.
                Text(
                    text = stringResource(R.string.bipe_app_message_action_delete),
                    color = if (flag) {
                        state.inkPrimary
                    } else {
                        state.inkSecondary
                    },
                )
            }
        }
    }
}
