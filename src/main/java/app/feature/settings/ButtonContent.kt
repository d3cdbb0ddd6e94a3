/*
 * Draws the inside of a button for an integer kind: a label, with a leading icon for some kinds.
 * An instance is passed as a composable lambda that takes a RowScope, the Composer and a change
 * bitmask. Each call first asks the composer whether it must run; if so, it draws the content for
 * the kind inside composer.compose. Otherwise it skips to the group end. The kind is fixed at
 * construction, so one instance always draws the same content.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.feature.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.recovery.compose
import app.ui.LocalAppColors
import chat.bipe.app.R

/**
 * Content of a button (its label, in some cases with a leading icon), chosen by [kind].
 */
class ButtonContent(@JvmField val kind: Int) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * The scope is never read; the content is laid out in the caller's row. With bitmask 0x10,
     * (0x10 and 0x11) is 16, so the first argument is false; with 0x11 it is 17, so the first
     * argument is true. The low bit (bitmask and 1) is passed as the second argument.
     */
    override fun invoke(scope: RowScope, composer: Composer, bitmask: Int) {
        // Skips the content when nothing changed since the last composition.
        if (composer.shouldExecute((bitmask and 0x11) != 16, bitmask and 1)) {
            // Several kinds draw the same label. Cancel is used for 0, 4, 6, 11, 13, 19 and 26.
            // Save is used for 3 and 10. Stop live location is used for 22 and 23. Approve phone
            // is used for 15 and 20. Open settings is used for 14, 24 and 28.
            composer.compose { when (kind) {
                0 -> {
                    Text(stringResource(R.string.bipe_app_cancel))
                }
                // Kinds 1 and 7 are the only ones with an icon: an 18 dp icon, an 8 dp gap, then
                // the label. The icon's content description is null, so only the label names the
                // button.
                1 -> {
                    Icon(painterResource(R.drawable.phosphor_plus), null, Modifier.size(18.dp))
                    Spacer(Modifier.width(8.dp))
                    Text(stringResource(R.string.bipe_invites_create))
                }
                2 -> {
                    Text(stringResource(R.string.bipe_app_retry))
                }
                3 -> {
                    Text(stringResource(R.string.bipe_app_save))
                }
                4 -> {
                    Text(stringResource(R.string.bipe_app_cancel))
                }
                5 -> {
                    // Kinds 5 and 12 draw the revoke label in the default text colour, unlike kind
                    // 9.
                    Text(stringResource(R.string.bipe_invites_revoke))
                }
                6 -> {
                    Text(stringResource(R.string.bipe_app_cancel))
                }
                7 -> {
                    Icon(painterResource(R.drawable.phosphor_share_network), null, Modifier.size(18.dp))
                    Spacer(Modifier.width(8.dp))
                    Text(stringResource(R.string.bipe_app_share))
                }
                8 -> {
                    Text(stringResource(R.string.bipe_invites_name_action))
                }
                9 -> {
                    // Only this call passes a colour, the danger ink read from the theme local.
                    Text(stringResource(R.string.bipe_invites_revoke), color = LocalAppColors.current.trustDangerInk)
                }
                10 -> {
                    Text(stringResource(R.string.bipe_app_save))
                }
                11 -> {
                    Text(stringResource(R.string.bipe_app_cancel))
                }
                12 -> {
                    Text(stringResource(R.string.bipe_invites_revoke))
                }
                13 -> {
                    Text(stringResource(R.string.bipe_app_cancel))
                }
                14 -> {
                    Text(stringResource(R.string.bipe_contacts_open_settings_android))
                }
                15 -> {
                    Text(stringResource(R.string.bipe_app_link_approve_phone))
                }
                16 -> {
                    Text(stringResource(R.string.bipe_app_link_computer_scan_again))
                }
                17 -> {
                    Text(stringResource(R.string.bipe_app_link_computer_switch_account))
                }
                18 -> {
                    Text(stringResource(R.string.bipe_link_computer_approve))
                }
                19 -> {
                    Text(stringResource(R.string.bipe_app_cancel))
                }
                20 -> {
                    Text(stringResource(R.string.bipe_app_link_approve_phone))
                }
                21 -> {
                    Text(stringResource(R.string.bipe_app_link_phone_new_code))
                }
                22 -> {
                    Text(stringResource(R.string.bipe_app_location_live_stop))
                }
                23 -> {
                    Text(stringResource(R.string.bipe_app_location_live_stop))
                }
                24 -> {
                    Text(stringResource(R.string.bipe_contacts_open_settings_android))
                }
                25 -> {
                    Text(stringResource(R.string.bipe_app_location_live_start))
                }
                26 -> {
                    Text(stringResource(R.string.bipe_app_cancel))
                }
                27 -> {
                    Text(stringResource(R.string.bipe_app_location_open_maps))
                }
                28 -> {
                    Text(stringResource(R.string.bipe_contacts_open_settings_android))
                }
                else -> {
                    Text(stringResource(R.string.bipe_app_cancel))
                }
            } }
        } else {
            // This is reached when shouldExecute returns false, so none of the content above is
            // drawn in this call.
            composer.skipToGroupEnd()
        }
    }
}
