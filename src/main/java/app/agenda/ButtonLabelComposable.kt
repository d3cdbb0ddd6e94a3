/*
 * Renders one fixed piece of button or list content, picked by an integer variant, as a composable
 * lambda that takes a scope, the Composer and a change mask. invoke hands the Composer to compose,
 * and inside it a when on variant emits a Text with a string resource, a Spacer of fixed height,
 * or a minus sign.
 */
package app.agenda

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.recovery.compose
import chat.bipe.app.R

/**
 * variant is fixed at construction, so each instance always draws the same content; many values
 * share a label, for example 0, 3, 10, 12 and 16 all show the cancel string.
 */
class ButtonLabelComposable(
    val variant: Int
) : Function3<Any, Composer, Int, Unit> {

    // The scope is a RowScope for button labels and a LazyItemScope for the spacer variants (22, 24).
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        // Any variant outside 0 to 28, such as -1 or 29, falls through to the else branch and
        // shows the cancel string.
        composer.compose { when (variant) {
            0 -> Text(stringResource(R.string.bipe_app_cancel))
            1 -> Text(stringResource(R.string.bipe_app_close))
            2 -> Text(stringResource(R.string.bipe_app_close))
            3 -> Text(stringResource(R.string.bipe_app_cancel))
            4 -> Text(stringResource(R.string.bipe_app_close))
            5 -> Text(stringResource(R.string.bipe_team_welcome_ok))
            6 -> Text(stringResource(R.string.bipe_app_close))
            7 -> Text(stringResource(R.string.bipe_team_add_own))
            8 -> Text(stringResource(R.string.bipe_identity_change_learn_more))
            9 -> Text(stringResource(R.string.bipe_team_add_continue))
            10 -> Text(stringResource(R.string.bipe_app_cancel))
            11 -> Text(stringResource(R.string.bipe_team_remove_confirm))
            12 -> Text(stringResource(R.string.bipe_app_cancel))
            13 -> Text(stringResource(R.string.bipe_team_device_assign))
            14 -> Text(stringResource(R.string.bipe_team_device_remove))
            15 -> Text(stringResource(R.string.bipe_team_leave_confirm))
            16 -> Text(stringResource(R.string.bipe_app_cancel))
            17 -> Text(stringResource(R.string.bipe_team_add_name))
            18 -> Text(stringResource(R.string.bipe_team_remove_confirm))
            19 -> Text(stringResource(R.string.bipe_team_add))
            20 -> Text(stringResource(R.string.bipe_interno_new))
            21 -> Text(stringResource(R.string.bipe_app_retry))
            // Spacer variants draw no text; 22 sets a height of 24 dp and 24 sets a height of 16
            // dp.
            22 -> Spacer(modifier = Modifier.height(24.dp))
            23 -> Text(stringResource(R.string.bipe_order_add))
            24 -> Spacer(modifier = Modifier.height(16.dp))
            // U+2212 is the Unicode minus sign, which is not the same character as the ASCII
            // hyphen, and it is drawn in the titleMedium typography style.
            25 -> Text(text = "\u2212", style = MaterialTheme.typography.titleMedium)
            // 26 repeats the retry label of 21, and 27 and 28 both show the save label.
            26 -> Text(stringResource(R.string.bipe_app_retry))
            27 -> Text(stringResource(R.string.bipe_app_save))
            28 -> Text(stringResource(R.string.bipe_app_save))
            else -> Text(stringResource(R.string.bipe_app_cancel))
        } }
    }
}
