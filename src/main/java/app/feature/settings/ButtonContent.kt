package app.feature.settings

import chat.bipe.app.R

/**
 * Content of a button (its label, in some cases with a leading icon), chosen by [kind].
 */
class ButtonContent(@JvmField val kind: Int) : xe.Function3<i1.ButtonScope, app.compose.runtime.Composer, Int, je.Unit> {
    override fun invoke(scope: i1.ButtonScope, composer: app.compose.runtime.Composer, bitmask: Int): je.Unit {
        // Skips the content when nothing changed since the last composition.
        if (composer.shouldCompose(bitmask and 1, (bitmask and 0x11) != 16)) {
            // Several kinds show the same label: cancel for 0, 4, 6, 11, 13, 19 and 26; revoke for
            // 5, 9 and 12. Editing one branch changes only the button for that kind, not the
            // others that share its string.
            when (kind) {
                0 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_app_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                1 -> {
                    @Suppress("UNUSED_VARIABLE")
                    val status = o9.ArchiveStatus.ARCHIVE
                    // Kinds 1 and 7 put an 18-unit icon before the label. Because the icon comes
                    // first, it sits on the leading side of the text.
                    h2.IconRenderer.drawIcon(
                        app.intent.AppUtils.loadVectorPainter(R.drawable.phosphor_plus, composer),
                        null,
                        androidx.compose.foundation.layout.c_2.n(w2.ModifierCompanion, 18),
                        0L,
                        composer,
                        432,
                        8,
                    )
                    // The 8-unit gap between icon and label is the same in kind 7, so both icon
                    // buttons keep matching spacing.
                    i1.ColumnLayout.addSpacer(composer, androidx.compose.foundation.layout.c_2.r(w2.ModifierCompanion, 8))
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_invites_create, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                2 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_app_retry, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                3 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_app_save, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                4 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_app_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                5 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_invites_revoke, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                6 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_app_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                7 -> {
                    @Suppress("UNUSED_VARIABLE")
                    val status = o9.ArchiveStatus.ARCHIVE
                    // This branch uses the same icon size, gap and order as kind 1, with a
                    // different icon and label.
                    h2.IconRenderer.drawIcon(
                        app.intent.AppUtils.loadVectorPainter(R.drawable.phosphor_share_network, composer),
                        null,
                        androidx.compose.foundation.layout.c_2.n(w2.ModifierCompanion, 18),
                        0L,
                        composer,
                        432,
                        8,
                    )
                    i1.ColumnLayout.addSpacer(composer, androidx.compose.foundation.layout.c_2.r(w2.ModifierCompanion, 8))
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_app_share, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                8 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_invites_name_action, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                9 -> {
                    // Only this call passes a colour, the danger ink read from the theme local,
                    // and only this call ends with 131066 instead of 131070. Those two numbers
                    // differ by 4, so the colour argument and the last argument must change
                    // together.
                    h2.TextComponent.Text(
                        app.input.AppHelpers.getStringRes(R.string.bipe_invites_revoke, composer),
                        null,
                        (composer.readLocal(app.ui.AppTheme.LocalAppColors) as app.dalbera.ui.BipeColors).trustDangerInk,
                        0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066,
                    )
                }
                10 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_app_save, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                11 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_app_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                12 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_invites_revoke, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                13 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_app_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                14 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_contacts_open_settings_android, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                15 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_app_link_approve_phone, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                16 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_app_link_computer_scan_again, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                17 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_app_link_computer_switch_account, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                18 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_link_computer_approve, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                19 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_app_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                20 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_app_link_approve_phone, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                21 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_app_link_phone_new_code, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                22 -> {
                    // Kinds 22 and 23 both show the stop label, so the two stay interchangeable in
                    // text.
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_app_location_live_stop, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                23 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_app_location_live_stop, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                24 -> {
                    // Kinds 14, 24 and 28 share the open-settings label.
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_contacts_open_settings_android, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                25 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_app_location_live_start, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                26 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_app_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                27 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_app_location_open_maps, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                28 -> {
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_contacts_open_settings_android, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                else -> {
                    // Any kind outside 0 to 28, including a negative one, falls back to the cancel
                    // label rather than failing.
                    h2.TextComponent.Text(app.input.AppHelpers.getStringRes(R.string.bipe_app_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
        } else {
            // Skipping tells the composer to reuse the previous output, so nothing is emitted for
            // this call.
            composer.skipGroup()
        }
        return je.Unit
    }
}
