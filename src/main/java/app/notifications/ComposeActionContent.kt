/*
 * Draws one of a fixed set of small Compose pieces, chosen by caseId. Icon cases call h4_2.a with
 * a drawable, an optional string resource and a palette color. Text cases call ga_2.b, and two
 * cases build a spinner-plus-text row inline. The instance acts as a composable lambda: it takes
 * the composer and change flags and returns je.a0_2.a. Case 15 builds a second instance with
 * caseId 16 and hands it to s2.h_2.d as the content of a q8_2.a container, so those two cases must
 * stay in step.
 */
package app.notifications

import app.archive.ArchiveStatus
import app.theme.AppColors
import app.dalbera.ui.ChatScreenType
import chat.bipe.app.R
import h2.e8_2
import h2.f8_2
import h2.ga_2
import h2.h4_2
import h2.m7_2
import h2.ma_2
import h2.na_2
import h2.q8_2

/**
 * caseId is fixed at construction. Any value outside 0 to 28, negatives included, takes the else
 * branch and draws the agenda cancel-confirm text. palette is only read for colors.
 */
class ComposeActionContent(@JvmField val palette: AppColors, @JvmField val caseId: Int) : xe.e_2<k2.r_2, Int, je.a0_2> {
    override fun invoke(composer: k2.r_2, changed: Int): je.a0_2 {
        // modifier is the common base that the sized cases extend with c_2.n and a float, and that
        // case 16 pads with a_2.m.
        val modifier = w2.o_2.a
        val unit = je.a0_2.a
        // nothing to draw when the composer reports no change
        if (!chat.bipe.app.R(changed and 1, (changed and 3) != 2)) {
            composer.U()
            return unit
        }
        // Several cases repeat exactly: 0, 2, 18 and 21 draw the same back caret, and 10 and 11
        // draw the same 18f check. Editing one of them leaves its twins unchanged.
        when (caseId) {
            0 -> {
                ArchiveStatus.ARCHIVE
                h4_2.a(k5.e_2.I(R.drawable.phosphor_caret_left, composer), n3.c_2.u0(R.string.bipe_a11y_back, composer), null, this.palette.glyphPrimary, composer, 0, 4)
            }
            1 -> {
                ArchiveStatus.ARCHIVE
                h4_2.a(k5.e_2.I(R.drawable.phosphor_x, composer), n3.c_2.u0(R.string.bipe_app_close, composer), null, this.palette.inkPrimary, composer, 0, 4)
            }
            2 -> {
                ArchiveStatus.ARCHIVE
                h4_2.a(k5.e_2.I(R.drawable.phosphor_caret_left, composer), n3.c_2.u0(R.string.bipe_a11y_back, composer), null, this.palette.glyphPrimary, composer, 0, 4)
            }
            3 -> {
                ArchiveStatus.ARCHIVE
                // Icon calls with a size modifier and no description end with 432, 0. Described
                // icons with a size end with 384, 0, and unsized described icons end with 0, 4.
                // Keep each pair with the argument shape it came with.
                h4_2.a(k5.e_2.I(R.drawable.phosphor_link, composer), null, androidx.compose.foundation.layout.c_2.n(modifier, 16f), this.palette.inkSecondary, composer, 432, 0)
            }
            4 -> ga_2.b(n3.c_2.u0(R.string.bipe_person_number, composer), null, this.palette.inkSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
            // Passes the literal "@" instead of a string resource, with 6 in place of the usual 0
            // among the trailing integers.
            5 -> ga_2.b("@", null, this.palette.inkSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            6 -> {
                ArchiveStatus.ARCHIVE
                h4_2.a(k5.e_2.I(R.drawable.phosphor_check, composer), null, androidx.compose.foundation.layout.c_2.n(modifier, 20f), this.palette.accentInk, composer, 432, 0)
            }
            7 -> {
                ArchiveStatus.ARCHIVE
                h4_2.a(k5.e_2.I(R.drawable.phosphor_x, composer), n3.c_2.u0(R.string.bipe_app_poll_remove_option, composer), androidx.compose.foundation.layout.c_2.n(modifier, 18f), this.palette.glyphSecondary, composer, 384, 0)
            }
            // Takes its text style from field k of the ma_2 value read through composer.j(na_2.a).
            // It ends with 65530 instead of the 131066 used by text cases without a style.
            8 -> ga_2.b(n3.c_2.u0(R.string.bipe_team_join_row_body, composer), null, this.palette.inkSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(na_2.a) as ma_2).k, composer, 0, 0, 65530)
            9 -> {
                ArchiveStatus.ARCHIVE
                h4_2.a(k5.e_2.I(R.drawable.phosphor_caret_left, composer), n3.c_2.u0(R.string.bipe_app_cancel, composer), null, this.palette.glyphPrimary, composer, 0, 4)
            }
            10 -> {
                ArchiveStatus.ARCHIVE
                h4_2.a(k5.e_2.I(R.drawable.phosphor_check, composer), null, androidx.compose.foundation.layout.c_2.n(modifier, 18f), this.palette.accentInk, composer, 432, 0)
            }
            11 -> {
                ArchiveStatus.ARCHIVE
                h4_2.a(k5.e_2.I(R.drawable.phosphor_check, composer), null, androidx.compose.foundation.layout.c_2.n(modifier, 18f), this.palette.accentInk, composer, 432, 0)
            }
            12 -> {
                ArchiveStatus.ARCHIVE
                h4_2.a(k5.e_2.I(R.drawable.phosphor_dots_three, composer), n3.c_2.u0(R.string.bipe_linked_devices_sign_out, composer), null, this.palette.glyphPrimary, composer, 0, 4)
            }
            13 -> ga_2.b(n3.c_2.u0(R.string.bipe_linked_devices_sign_out, composer), null, this.palette.trustDangerInk, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
            14 -> {
                // row layout node emitted inline: spinner followed by the loading text
                val vertical = w2.c_2.W
                // Row of a 24f spinner and the loading text, spaced by 12f. The measure policy is
                // built before the inline node sequence below because that sequence writes it into
                // the node before any child is emitted.
                val measurePolicy = i1.f1_2.a(i1.i_2.g(12f), vertical, composer, 54)
                val compositeKeyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = w2.a_2.c(composer, modifier)
                val factory = v3.j_2.b
                // The steps from d0() to p(true) must stay in this order. First comes node
                // creation or reuse, then the measure policy, locals, key hash and modifier, and
                // only then the two children.
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                k2.b_2.D(measurePolicy, composer, v3.j_2.f)
                k2.b_2.D(localMap, composer, v3.j_2.e)
                val setKeyHash = v3.j_2.g
                // The key hash taken from composer.T is written only when composer.S is true or
                // composer.O() returns a different value, so an unchanged hash skips the write.
                if (composer.S || composer.O() != compositeKeyHash) {
                    org.gallarel.rustcomponents.sdk.a_2.v(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                }
                k2.b_2.D(materialized, composer, v3.j_2.d)
                m7_2.b(androidx.compose.foundation.layout.c_2.n(modifier, 24f), this.palette.accentFill, 0.0f, 0L, 0, composer, 6, 28)
                // Passes 0L as the color, so unlike every other text case this one takes no
                // palette color.
                ga_2.b(n3.c_2.u0(R.string.bipe_app_linked_devices_sign_out_loading, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                composer.p(true)
            }
            15 -> {
                // The container shape is field d of the e8_2 value read through
                // composer.j(f8_2.a).
                val shape = (composer.j(f8_2.a) as e8_2).d
                ChatScreenType.CHAT_TIMELINE
                // The content is a new ComposeActionContent with caseId 16, wrapped by s2.h_2.d
                // under the fixed key -757099095. Its padded spinner row is therefore drawn inside
                // a surfaceRaised container whose modifier carries the string "data-export".
                q8_2.a(androidx.compose.ui.platform.a_2.a(modifier, "data-export"), shape, this.palette.surfaceRaised, 0L, 0.0f, 0.0f, s2.h_2.d(-757099095, ComposeActionContent(this.palette, 16), composer), composer, 12582912, 120)
            }
            16 -> {
                // result is used twice, as the padding around the row and as the spinner size, so
                // changing it moves both.
                val result = 24f
                // padded row layout node emitted inline: spinner followed by the preparing text
                val padded = androidx.compose.foundation.layout.a_2.m(modifier, result)
                val measurePolicy = i1.f1_2.a(i1.i_2.g(16f), w2.c_2.W, composer, 54)
                val compositeKeyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = w2.a_2.c(composer, padded)
                val factory = v3.j_2.b
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                k2.b_2.D(measurePolicy, composer, v3.j_2.f)
                k2.b_2.D(localMap, composer, v3.j_2.e)
                val setKeyHash = v3.j_2.g
                if (composer.S || composer.O() != compositeKeyHash) {
                    org.gallarel.rustcomponents.sdk.a_2.v(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                }
                k2.b_2.D(materialized, composer, v3.j_2.d)
                m7_2.b(androidx.compose.foundation.layout.c_2.n(modifier, result), this.palette.accentFill, 0.0f, 0L, 0, composer, 6, 28)
                ga_2.b(n3.c_2.u0(R.string.bipe_app_export_preparing, composer), null, this.palette.inkPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                composer.p(true)
            }
            17 -> {
                ArchiveStatus.ARCHIVE
                h4_2.a(k5.e_2.I(R.drawable.phosphor_x, composer), n3.c_2.u0(R.string.bipe_a11y_remove_screenshot, composer), null, this.palette.glyphSecondary, composer, 0, 4)
            }
            18 -> {
                ArchiveStatus.ARCHIVE
                h4_2.a(k5.e_2.I(R.drawable.phosphor_caret_left, composer), n3.c_2.u0(R.string.bipe_a11y_back, composer), null, this.palette.glyphPrimary, composer, 0, 4)
            }
            19 -> {
                ArchiveStatus.ARCHIVE
                h4_2.a(k5.e_2.I(R.drawable.phosphor_caret_right, composer), null, androidx.compose.foundation.layout.c_2.n(modifier, 16f), this.palette.glyphSecondary, composer, 432, 0)
            }
            20 -> {
                ArchiveStatus.ARCHIVE
                h4_2.a(k5.e_2.I(R.drawable.phosphor_dots_three, composer), n3.c_2.u0(R.string.bipe_chat_actions, composer), null, this.palette.glyphPrimary, composer, 0, 4)
            }
            21 -> {
                ArchiveStatus.ARCHIVE
                h4_2.a(k5.e_2.I(R.drawable.phosphor_caret_left, composer), n3.c_2.u0(R.string.bipe_a11y_back, composer), null, this.palette.glyphPrimary, composer, 0, 4)
            }
            22 -> {
                ArchiveStatus.ARCHIVE
                h4_2.a(k5.e_2.I(R.drawable.phosphor_plus, composer), n3.c_2.u0(R.string.bipe_app_composer_attach, composer), androidx.compose.foundation.layout.c_2.n(modifier, 22f), this.palette.glyphPrimary, composer, 384, 0)
            }
            23 -> {
                ArchiveStatus.ARCHIVE
                h4_2.a(k5.e_2.I(R.drawable.phosphor_microphone, composer), n3.c_2.u0(R.string.bipe_app_composer_record, composer), androidx.compose.foundation.layout.c_2.n(modifier, 22f), this.palette.glyphPrimary, composer, 384, 0)
            }
            24 -> {
                ArchiveStatus.ARCHIVE
                h4_2.a(k5.e_2.I(R.drawable.phosphor_x, composer), n3.c_2.u0(R.string.bipe_app_cancel, composer), androidx.compose.foundation.layout.c_2.n(modifier, 16f), this.palette.glyphSecondary, composer, 384, 0)
            }
            // The padding starts from a fresh w2.o_2.a rather than modifier, with 24f, 16f, 12f
            // and 0f plus the trailing 8. The style is field h of the same ma_2 value that case 8
            // reads.
            25 -> ga_2.b(n3.c_2.u0(R.string.bipe_jump_to_date_title, composer), androidx.compose.foundation.layout.a_2.q(w2.o_2.a, 24f, 16f, 12f, 0.0f, 8), this.palette.inkPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(na_2.a) as ma_2).h, composer, 0, 0, 65528)
            26 -> {
                ArchiveStatus.ARCHIVE
                h4_2.a(k5.e_2.I(R.drawable.phosphor_smiley, composer), n3.c_2.u0(R.string.bipe_app_message_action_more_reactions, composer), androidx.compose.foundation.layout.c_2.n(modifier, 26f), this.palette.glyphSecondary, composer, 384, 0)
            }
            27 -> ga_2.b(n3.c_2.u0(R.string.bipe_agenda_close_today_body, composer), null, this.palette.inkSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
            28 -> {
                ArchiveStatus.ARCHIVE
                h4_2.a(k5.e_2.I(R.drawable.phosphor_gear, composer),
                    n3.c_2.u0(R.string.bipe_agenda_settings_title, composer), null, this.palette.glyphPrimary, composer, 0, 4)
            }
            else -> {
                // Catch-all for every caseId not listed above.
                ga_2.b(n3.c_2.u0(R.string.bipe_agenda_cancel_confirm_body, composer), null, this.palette.inkSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
            }
        }
        // Every path except the early skip reaches this return with the same unit value.
        return unit
    }
}
