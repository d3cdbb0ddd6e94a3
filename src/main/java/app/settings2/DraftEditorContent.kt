/*
 * Renders one of 29 fixed pieces of Compose UI, for indices 0 through 28, or a fallback, chosen by
 * the index given at construction, so one class can serve as many composable lambdas shaped as
 * (receiver, Composer, change flags). Each call casts its Composer and Int flags, asks the
 * composer through shouldExecute whether to run, and then either emits its content inside
 * composer.compose or calls skipToGroupEnd. Most branches emit a single Text whose string resource
 * and colour come from the colors palette. Indices 0, 27 and 28 emit a padded message, and index 2
 * draws a gradient band with a faint circle sized from a BoxWithConstraintsScope. Both fields are
 * read-only, so one instance gives the same branch on every call.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.LocalTypography
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dalbera.ui.BipeColors
import app.people.inkTertiary
import app.recovery.compose
import chat.bipe.app.R

/**
 * Composable content blocks picked by [index]: list placeholders, a gradient
 * backdrop and the labels of dialog text buttons.
 */
class DraftEditorContent(
    @JvmField val colors: BipeColors,
    @JvmField val index: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * p2 must be the Composer and p3 the change flags as an Int, or the cast throws
     * ClassCastException. Only index 2 reads p1, which must then be a BoxWithConstraintsScope.
     * Every branch returns Unit, whether it emitted content or skipped.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? = when (index) {
        // Index 0 shows the versions note as padded body text in inkSecondary.
        0 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            // The first argument is false only when bit 4 (16) is set and bit 0 is clear. For
            // example, changed = 16 gives 16 and 0x11 = 16, so false, while changed = 17 or 0 give
            // true. Bit 0 is passed on as the second argument, and every branch except index 2
            // uses this same test.
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                val text = composer.compose { stringResource(R.string.bipe_versions_note) }
                // The value read from LocalTypography is cast to Typography, so a local holding
                // any other type throws ClassCastException here. Only its bodyMedium style is
                // used.
                val style = (composer.consume(LocalTypography) as Typography).bodyMedium
                val color = colors.inkSecondary
                // The same 16 dp inset is applied to start and end, so the text sits centred in
                // its row. The top gets 8 dp and the bottom gets none.
                val inset = 16f
                composer.compose { Text(text, Modifier.padding(start = inset.dp, top = 8.dp, end = inset.dp), color = color, style = style) }
            } else {
                // When shouldExecute says not to run, the composer moves past this group instead
                // of emitting new content.
                composer.skipToGroupEnd()
            }
            Unit
        }

        // Index 1 shows the cancel label in accentInk, the same content as indices 9 and 10.
        1 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_app_cancel), color = colors.accentInk) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        // Index 2 is the only branch that reads p1 and the only one that adds its own bits to the
        // flags before the run test.
        2 -> {
            val scope = p1 as BoxWithConstraintsScope
            val composer = p2 as Composer
            var changed = p3 as Int
            // Bits 1 and 2 (mask 6) describe the scope. When neither is set, the composer is asked
            // directly: a changed scope adds 4 and an unchanged one adds 2. Flags that already
            // carry either bit are left as they are.
            if ((changed and 6) == 0) {
                changed = changed or if (composer.changed(scope)) 4 else 2
            }
            // The mask 0x13 also takes bit 1. Starting from changed = 16 with an unchanged scope
            // gives 18, and 18 and 0x13 = 18, so false is passed. A changed scope gives 20, and 20
            // and 0x13 = 16, so true is passed.
            if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                val fullWidth = Modifier.fillMaxWidth(1.0f)
                val heightCap = 320.dp
                // The band is 45% of the available width, capped at 320 dp. For example, maxWidth
                // 400 dp gives 180 dp, while maxWidth 800 dp gives 360 dp, which the cap cuts to
                // 320 dp.
                val relativeHeight = scope.maxWidth * 0.45f
                val sized = fullWidth.height(minOf(heightCap, relativeHeight))
                // The vertical gradient runs from accentWash at the top to surfaceBase at the
                // bottom.
                val gradientColors = arrayOf(colors.accentWash, colors.surfaceBase)
                composer.compose { Box(sized.background(Brush.verticalGradient(gradientColors.toList()))) }
                // The circle is composed after the band, so it is drawn over it.
                composer.compose {
                    // The circle's left edge sits 150 dp before the right edge of the available
                    // width, and its diameter is 220 dp, so 70 dp of it reaches past the right
                    // side. With maxWidth 400 dp it spans x 250 to 470 dp. The -40 dp offset lifts
                    // its top above the box, and accentFill at alpha 0.07 keeps it faint.
                    Box(
                        Modifier.offset(scope.maxWidth - 150.dp, (-40).dp).size(220.dp).background(
                            colors.accentFill.copy(alpha = 0.07f),
                            CircleShape
                        )
                    )
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        // Index 3 shows the cancel label in inkTertiary, an extension on colors imported from
        // app.people.
        3 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_app_cancel), color = colors.inkTertiary) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        // Index 4 shows the discard-draft label in inkPrimary.
        4 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_app_drafts_discard), color = colors.inkPrimary) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        // Indices 5 and 6 emit the same delete label in trustDangerInk.
        5 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_app_message_action_delete), color = colors.trustDangerInk) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        6 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_app_message_action_delete), color = colors.trustDangerInk) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        // Index 7 and index 8 are the only branches that set a font weight, using SemiBold with
        // accentInk.
        7 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_action_unblock_person), color = colors.accentInk, fontWeight = FontWeight.SemiBold) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        8 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_action_invite_again), color = colors.accentInk, fontWeight = FontWeight.SemiBold) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        // Indices 9 and 10 repeat index 1 exactly.
        9 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_app_cancel), color = colors.accentInk) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        10 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_app_cancel), color = colors.accentInk) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        // Index 11 shows the cancel label in inkSecondary. It is the only cancel variant that uses
        // that colour.
        11 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_app_cancel), color = colors.inkSecondary) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        // Index 12 shows the report-send label in accentInk.
        12 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_app_report_send), color = colors.accentInk) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        // Indices 13 through 26 all use trustDangerInk, and only their string resources differ.
        13 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_account_sign_out), color = colors.trustDangerInk) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        14 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_agenda_busy_remove), color = colors.trustDangerInk) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        15 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_agenda_close_today), color = colors.trustDangerInk) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        // Index 16 shows the agenda cancel label, repeated unchanged at indices 22 and 23.
        16 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_agenda_cancel), color = colors.trustDangerInk) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        17 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_agenda_remove_person), color = colors.trustDangerInk) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        18 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_brand_marks_remove), color = colors.trustDangerInk) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        19 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_brand_marks_cancel_code), color = colors.trustDangerInk) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        20 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_brand_marks_end), color = colors.trustDangerInk) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        21 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_brand_marks_refuse), color = colors.trustDangerInk) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        22 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_agenda_cancel), color = colors.trustDangerInk) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        23 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_agenda_cancel), color = colors.trustDangerInk) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        24 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_catalog_remove), color = colors.trustDangerInk) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        25 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_catalog_remove_photo), color = colors.trustDangerInk) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        // Index 26 emits the same catalog remove label as index 24.
        26 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_catalog_remove), color = colors.trustDangerInk) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        // Indices 27 and 28 are identical. Each resolves the string first and then emits it with
        // 16 dp padding on every side in inkSecondary, with no style passed.
        27 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                val text = composer.compose { stringResource(R.string.bipe_interno_empty) }
                val color = colors.inkSecondary
                composer.compose { Text(text, Modifier.padding(16.dp), color = color) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        28 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                val text = composer.compose { stringResource(R.string.bipe_interno_empty) }
                val color = colors.inkSecondary
                composer.compose { Text(text, Modifier.padding(16.dp), color = color) }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        else -> {
            // Any index outside 0 to 28, including negative values, lands here and shows the order
            // cancel label in trustDangerInk.
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(stringResource(R.string.bipe_order_cancel), color = colors.trustDangerInk) }
            } else {
                // Like every other branch, it skips to the group end when told not to run and
                // returns Unit either way.
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
