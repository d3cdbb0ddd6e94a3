package app.poll

import app.input.AppHelpers
import app.settings2.SectionHeader
import app.settings2.showSectionHeader
import app.ui.LocalAppColors
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import chat.bipe.app.R
import h2.LocalTypography
import h2.ProgressIndicator
import h2.TextComponent

/**
 * Composable content blocks for buttons and list items used across several screens;
 * [index] selects which block is shown.
 */
class ContentLambda(
    val index: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The three arguments are never read, so the output depends on index alone. Any index outside
     * 0..28 falls to the cancel label, the same text as 0, 13, 18 and 24, so a wrong index shows a
     * plausible button instead of failing.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Unit = when (index) {
        0 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_app_cancel),)
        1 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_contacts_open_settings_android),)
        2 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_app_link_computer_scan_again),)
        3 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_app_old_phone_paste_submit),)
        4 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_action_continue),)
        5 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_recovery_alert_cancel),)
        6 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_fallback_email),)
        7 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_app_close),)
        8 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_email_send),)
        // Indices 4, 9 and 10 show the same label, so editing one branch leaves the others
        // unchanged.
        9 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_action_continue),)
        10 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_action_continue),)
        11 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_phone_move_block),)
        12 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_deletion_cancel),)
        13 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_app_cancel),)
        // This is the same progress block as 19 apart from the padding, 24dp here and 16dp there.
        14 -> Box(modifier = c_2.d(Modifier, 1f).padding(24.dp), contentAlignment = w2.c_2.Q) {
            ProgressIndicator.Indicator()
        }
        15 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_app_retry),)
        16 -> showSectionHeader(AppHelpers.getStringRes(R.string.bipe_chats_background),)
        17 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_fallback_skip),)
        18 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_app_cancel),)
        19 -> Box(modifier = c_2.d(Modifier, 1f).padding(16.dp), contentAlignment = w2.c_2.Q) {
            ProgressIndicator.Indicator()
        }
        // Unlike 15, this retry label is tinted with accentInk from the LocalAppColors value in
        // effect where it is composed.
        20 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_app_retry), color = LocalAppColors.current.accentInk,)
        21 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_device_detail_reads_own_only), modifier = c_2.d(Modifier, 1f).padding(horizontal = 16.dp, vertical = 10.dp), color = LocalAppColors.current.inkPrimary,)
        22 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_device_detail_reads_all), modifier = a_2.p(Modifier, 16f, 16f, 16f, 4f), color = LocalAppColors.current.inkSecondary, style = LocalTypography.current.i,)
        23 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_device_detail_reads_all_footer), modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp), color = LocalAppColors.current.inkSecondary, style = LocalTypography.current.l,)
        24 -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_app_cancel),)
        25 -> showSectionHeader(AppHelpers.getStringRes(R.string.bipe_settings_language),)
        // The footers at 26 and 28 use SectionHeader, while their headings at 25 and 27 use
        // showSectionHeader.
        26 -> SectionHeader(AppHelpers.getStringRes(R.string.bipe_settings_language_footer),)
        27 -> showSectionHeader(AppHelpers.getStringRes(R.string.bipe_settings_region),)
        28 -> SectionHeader(AppHelpers.getStringRes(R.string.bipe_settings_region_footer),)
        else -> TextComponent.Text(AppHelpers.getStringRes(R.string.bipe_app_cancel),)
    }
}
