package app.settings2

import app.dalbera.ui.BipeColors
import app.core.UnitValue
import app.graphics.Gradients
import app.input.AppHelpers
import app.lambdas.TriFunction
import app.layout.BoxComposables
import app.layout.BoxWithConstraintsScope
import app.material.LocalTypography
import app.material.TextComponent
import app.material.TypeScale
import app.runtime.UiComposer
import app.text.BannerTextAlignment
import app.theme.DecorShapes
import app.ui.Modifier
import app.ui.lambdas.ColorValue
import app.units.Dimension
import app.util.ComparatorUtils
import app.util.ListUtils
import chat.bipe.app.R

/**
 * Composable content blocks picked by [index]: list placeholders, a gradient
 * backdrop and the labels of dialog text buttons.
 */
class DraftEditorContent(
    @JvmField val colors: BipeColors,
    @JvmField val index: Int
) : TriFunction<Any?, Any?, Any?, Any?> {
    /**
     * p2 must be the UiComposer and p3 the change flags as an Int, or the cast throws
     * ClassCastException. Only index 2 reads p1, which must then be a BoxWithConstraintsScope.
     * Every branch returns UnitValue.INSTANCE, whether it emitted content or skipped.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? = when (index) {
        // Index 0 is a secondary-ink note in body style, inset by the modifier built below.
        0 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            // Content is emitted unless the flags say nothing changed; the composer decides from
            // bit 0 and from comparing bits 0 and 4 with 16. The typography lookup also sits
            // inside this branch, so a skipped call reads nothing from the composer.
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                val text = AppHelpers.getStringRes(R.string.bipe_versions_note, composer)
                // The body style is read from the composer on each composition, so a change of
                // LocalTypography reaches this note.
                val style = (composer.consume(LocalTypography) as TypeScale).body
                val color = colors.inkSecondary
                // The same inset is passed for both 16 values, keeping them equal if it is
                // changed.
                val inset = 16f
                TextComponent(
                    text, androidx.compose.foundation.layout.a_2.q(Modifier.Companion, inset, 8f, inset, 0.0f, 8), color,
                    0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65528
                )
            } else {
                // Nothing is emitted on this path. The composer is told to skip the group, so no
                // text is recreated.
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        // Index 1 is the Cancel label in action ink. Indices 9 and 10 render the same text with
        // the same arguments. Each index is matched separately, so changing one does not change
        // the others.
        1 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_app_cancel, composer), null, colors.actionInk, 0L, null, null,
                    null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        2 -> {
            val scope = p1 as BoxWithConstraintsScope
            val composer = p2 as UiComposer
            var changed = p3 as Int
            if ((changed and 6) == 0) {
                changed = changed or if (composer.changed(scope)) 4 else 2
            }
            // This is the only entry that also weighs the scope bits (mask 0x13 against 18). A new
            // scope therefore recomposes the backdrop even when every other flag says nothing
            // changed.
            if (composer.shouldCompose(changed and 1, (changed and 0x13) != 18)) {
                val fullWidth = androidx.compose.foundation.layout.c_2.d(Modifier.Companion, 1.0f)
                val heightCap = Dimension(320f)
                // The height follows the available width. For example, a maxWidth of 400 gives
                // 180, and 800 gives 360. Both this value and the fixed 320 go to bound, whose
                // result sets the gradient's height.
                val relativeHeight = scope.maxWidth * 0.45f
                val sized = androidx.compose.foundation.layout.c_2.f(
                    fullWidth,
                    (ComparatorUtils.bound(heightCap, Dimension(relativeHeight)) as Dimension).value
                )
                // The gradient runs from the accent wash to the base surface, in the order of this
                // array. Reversing the array reverses the fade.
                val gradientColors = arrayOf(ColorValue(colors.accentWash), ColorValue(colors.surfaceBase))
                BoxComposables.box(
                    androidx.compose.foundation.a_2.a(sized, Gradients.fromColors(ListUtils.toList(gradientColors)), null, 6),
                    composer,
                    0
                )
                // This is emitted after the gradient box, so it draws above it. Swapping the two
                // calls would hide this layer behind the gradient.
                BoxComposables.box(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.c_2.j(
                            androidx.compose.foundation.layout.a_2.d(scope.maxHeight - 150, -40f),
                            220f
                        ),
                        ColorValue.withAlpha(colors.accentFill, 0.07f),
                        DecorShapes.glow
                    ),
                    composer,
                    0
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        // Index 3 is the Cancel label in tertiary ink, and index 11 uses secondary ink. These
        // differ from index 1 only in colour.
        3 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_app_cancel, composer), null, colors.inkTertiary, 0L, null,
                    null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        // Index 4 is the Discard label in primary ink.
        4 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_app_drafts_discard, composer), null, colors.inkPrimary, 0L,
                    null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        // Indices 5 and 6 are identical delete labels in danger ink.
        5 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_app_message_action_delete, composer), null,
                    colors.trustDangerInk, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                    131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        6 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_app_message_action_delete, composer), null,
                    colors.trustDangerInk, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                    131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        // Indices 7 and 8 pass BannerTextAlignment.STRONG and their own integer arguments, unlike
        // the other labels. Copying these arguments to another label, or dropping them here,
        // changes how the text is set.
        7 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_action_unblock_person, composer), null, colors.actionInk, 0L,
                    null, BannerTextAlignment.STRONG, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196608, 0,
                    131034
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        // This has the same styling as index 7, with the invite-again text.
        8 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_action_invite_again, composer), null, colors.actionInk, 0L,
                    null, BannerTextAlignment.STRONG, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196608, 0,
                    131034
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        9 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_app_cancel, composer), null, colors.actionInk, 0L, null, null,
                    null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        10 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_app_cancel, composer), null, colors.actionInk, 0L, null, null,
                    null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        11 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_app_cancel, composer), null, colors.inkSecondary, 0L, null,
                    null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        // Index 12 is the only action-ink label using the report-send text.
        12 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_app_report_send, composer), null, colors.actionInk, 0L, null,
                    null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        // Indices 13 to 26 are all danger-ink labels for removing, cancelling, ending or refusing.
        // Indices 16, 22 and 23 show the same agenda-cancel text, and 24 and 26 the same
        // catalog-remove text.
        13 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_account_sign_out, composer), null, colors.trustDangerInk, 0L,
                    null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        14 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_agenda_busy_remove, composer), null, colors.trustDangerInk,
                    0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        15 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_agenda_close_today, composer), null, colors.trustDangerInk,
                    0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        16 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_agenda_cancel, composer), null, colors.trustDangerInk, 0L,
                    null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        17 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_agenda_remove_person, composer), null, colors.trustDangerInk,
                    0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        18 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_brand_marks_remove, composer), null, colors.trustDangerInk,
                    0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        19 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_brand_marks_cancel_code, composer), null,
                    colors.trustDangerInk, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                    131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        20 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_brand_marks_end, composer), null, colors.trustDangerInk, 0L,
                    null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        21 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_brand_marks_refuse, composer), null, colors.trustDangerInk,
                    0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        22 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_agenda_cancel, composer), null, colors.trustDangerInk, 0L,
                    null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        23 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_agenda_cancel, composer), null, colors.trustDangerInk, 0L,
                    null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        24 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_catalog_remove, composer), null, colors.trustDangerInk, 0L,
                    null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        25 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_catalog_remove_photo, composer), null, colors.trustDangerInk,
                    0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        26 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_catalog_remove, composer), null, colors.trustDangerInk, 0L,
                    null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        // Indices 27 and 28 are identical empty-state texts in secondary ink, with a padding
        // modifier of 16 and their own integer arguments.
        27 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                val text = AppHelpers.getStringRes(R.string.bipe_interno_empty, composer)
                val color = colors.inkSecondary
                TextComponent(
                    text, androidx.compose.foundation.layout.a_2.m(Modifier.Companion, 16f), color, 0L, null, null,
                    null, 0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 131064
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        28 -> {
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                val text = AppHelpers.getStringRes(R.string.bipe_interno_empty, composer)
                val color = colors.inkSecondary
                TextComponent(
                    text, androidx.compose.foundation.layout.a_2.m(Modifier.Companion, 16f), color, 0L, null, null,
                    null, 0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 131064
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }

        else -> {
            // Any index not matched above lands here, including negative ones and any above 28.
            // Such an index shows the order-cancel label instead of failing.
            val composer = p2 as UiComposer
            val changed = p3 as Int
            if (composer.shouldCompose(changed and 1, (changed and 0x11) != 16)) {
                TextComponent(
                    AppHelpers.getStringRes(R.string.bipe_order_cancel, composer), null, colors.trustDangerInk, 0L,
                    null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
            } else {
                composer.skipGroup()
            }
            UnitValue.INSTANCE
        }
    }
}
