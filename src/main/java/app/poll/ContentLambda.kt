/*
 * Builds small Compose UI blocks, picked by an integer index, for buttons, loading states and
 * settings sections. ContentLambda acts as a three-argument function whose invoke casts its second
 * argument to Composer, so any other value there throws ClassCastException. Inside the compose
 * block each index emits one element. It is a Text with a string looked up through
 * AppHelpers.getStringRes, a centered CircularProgressIndicator, or a section header or footer.
 * Besides index, nothing is stored, so the same index always yields the same element.
 */
package app.poll

import app.input.AppHelpers
import app.room2.GroupFooterText as SectionHeader
import app.settings2.showSectionHeader
import app.ui.LocalAppColors
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import chat.bipe.app.R
import app.recovery.compose

/**
 * Composable content blocks for buttons and list items used across several screens;
 * [index] selects which block is shown.
 */
class ContentLambda(
    val index: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Only the composer (p2) is read, so the output depends on index alone. Any index outside
     * 0..28 falls to the cancel label, the same text as 0, 13, 18 and 24, so a wrong index shows a
     * plausible button instead of failing.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Unit = (p2 as Composer).compose { when (index) {
        0 -> Text(AppHelpers.getStringRes(R.string.bipe_app_cancel),)
        1 -> Text(AppHelpers.getStringRes(R.string.bipe_contacts_open_settings_android),)
        2 -> Text(AppHelpers.getStringRes(R.string.bipe_app_link_computer_scan_again),)
        3 -> Text(AppHelpers.getStringRes(R.string.bipe_app_old_phone_paste_submit),)
        // Indices 4, 9 and 10 render identical continue text, so changing the string for one of
        // them leaves the other two as they are.
        4 -> Text(AppHelpers.getStringRes(R.string.bipe_action_continue),)
        5 -> Text(AppHelpers.getStringRes(R.string.bipe_recovery_alert_cancel),)
        6 -> Text(AppHelpers.getStringRes(R.string.bipe_fallback_email),)
        7 -> Text(AppHelpers.getStringRes(R.string.bipe_app_close),)
        8 -> Text(AppHelpers.getStringRes(R.string.bipe_email_send),)
        9 -> Text(AppHelpers.getStringRes(R.string.bipe_action_continue),)
        10 -> Text(AppHelpers.getStringRes(R.string.bipe_action_continue),)
        11 -> Text(AppHelpers.getStringRes(R.string.bipe_phone_move_block),)
        12 -> Text(AppHelpers.getStringRes(R.string.bipe_deletion_cancel),)
        13 -> Text(AppHelpers.getStringRes(R.string.bipe_app_cancel),)
        // The spinner Box fills the width and pads 24dp on every side, so the indicator sits
        // centered with room around it.
        14 -> Box(modifier = Modifier.fillMaxWidth(1f).padding(24.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        15 -> Text(AppHelpers.getStringRes(R.string.bipe_app_retry),)
        16 -> showSectionHeader(AppHelpers.getStringRes(R.string.bipe_chats_background),)
        17 -> Text(AppHelpers.getStringRes(R.string.bipe_fallback_skip),)
        18 -> Text(AppHelpers.getStringRes(R.string.bipe_app_cancel),)
        // Same as 14 except for 16dp padding, which gives a more compact loading row.
        19 -> Box(modifier = Modifier.fillMaxWidth(1f).padding(16.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        // Differs from 15 only in its color, accentInk, read from LocalAppColors at composition
        // time.
        20 -> Text(AppHelpers.getStringRes(R.string.bipe_app_retry), color = LocalAppColors.current.accentInk,)
        21 -> Text(AppHelpers.getStringRes(R.string.bipe_device_detail_reads_own_only), modifier = Modifier.fillMaxWidth(1f).padding(horizontal = 16.dp, vertical = 10.dp), color = LocalAppColors.current.inkPrimary,)
        // The padding is 16dp on the start, top and end but only 4dp below, and the title style is
        // titleSmall in the secondary ink.
        22 -> Text(AppHelpers.getStringRes(R.string.bipe_device_detail_reads_all), modifier = Modifier.padding(16.dp, 16.dp, 16.dp, 4.dp), color = LocalAppColors.current.inkSecondary, style = MaterialTheme.typography.titleSmall,)
        23 -> Text(AppHelpers.getStringRes(R.string.bipe_device_detail_reads_all_footer), modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp), color = LocalAppColors.current.inkSecondary, style = MaterialTheme.typography.bodySmall,)
        24 -> Text(AppHelpers.getStringRes(R.string.bipe_app_cancel),)
        25 -> showSectionHeader(AppHelpers.getStringRes(R.string.bipe_settings_language),)
        // SectionHeader is the imported GroupFooterText under another name, so 26 and 28 emit
        // footer text beneath the headers from 25 and 27.
        26 -> SectionHeader(AppHelpers.getStringRes(R.string.bipe_settings_language_footer),)
        27 -> showSectionHeader(AppHelpers.getStringRes(R.string.bipe_settings_region),)
        28 -> SectionHeader(AppHelpers.getStringRes(R.string.bipe_settings_region_footer),)
        else -> Text(AppHelpers.getStringRes(R.string.bipe_app_cancel),)
    } }
}
