/*
 * Renders one text element through TextComponent.render, with kind choosing what text is shown and
 * how it is styled. The instance is called with a receiver, a ComposeContext and an Int of change
 * flags; the receiver is never read. Each branch first asks the composer through shouldRun whether
 * to render, and calls skipRest otherwise. Kinds differ in where the text comes from (the label
 * itself, a string resource formatted with the label, or a resource looked up from the label), in
 * colours and text style read from composition locals, and in font size or modifier.
 */
package app.notifications

import chat.bipe.app.R

import flows.Labels

import material.TextComponent
import material.TypeScale
import material.TypeScaleLocal

import palette.AppColors

import resources.Strings

import runtime.ComposeContext

import theme.AppColorsLocal

import ui.EmptyModifier

import units.Sizes

// Composable content that shows [label] as button or list-item text; [kind] picks the variant.
class ButtonContent(val label: String, val kind: Int) : (Any?, Any?, Any?) -> Any {
    /**
     * Every branch casts composerArg to ComposeContext and changedArg to Int, so other argument
     * types fail with ClassCastException; the result is always Unit.
     */
    @Override
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        // Kinds 0 through 6 have their own branches; any other value, negatives included, falls to
        // the else branch.
        when (kind) {
            0 -> {
                val composer = composerArg as ComposeContext
                val changed = changedArg as Int
                // Since infix and binds tighter than !=, this is (changed and 17) != 16, which is
                // false only when bit 4 is set and bit 0 is clear: changed = 16 gives 16 and 17 =
                // 16, so false, while 17 or 0 give true.
                val shouldRun = composer.shouldRun(changed and 1, changed and 17 != 16)
                if (shouldRun) {
                    TextComponent.render(label, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    // When shouldRun returns false nothing is rendered and skipRest is called
                    // instead.
                    composer.skipRest()
                }
                return Unit
            }
            // Kind 1 renders exactly as kind 0: the plain label with default styling.
            1 -> {
                val composer = composerArg as ComposeContext
                val changed = changedArg as Int
                val shouldRun = composer.shouldRun(changed and 1, changed and 17 != 16)
                if (shouldRun) {
                    TextComponent.render(label, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.skipRest()
                }
                return Unit
            }
            2 -> {
                val composer = composerArg as ComposeContext
                val changed = changedArg as Int
                val shouldRun = composer.shouldRun(changed and 1, changed and 17 != 16)
                if (shouldRun) {
                    // The label is the only format argument of the biometric offer string, so the
                    // formatted resource is shown rather than the raw label.
                    TextComponent.render(Strings.format(R.string.bipe_app_lock_biometric_offer_use, arrayOf<Any?>(label), composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.skipRest()
                }
                return Unit
            }
            3 -> {
                val composer = composerArg as ComposeContext
                val changed = changedArg as Int
                val shouldRun = composer.shouldRun(changed and 1, changed and 17 != 16)
                if (shouldRun) {
                    val string = Strings.format(R.string.bipe_account_company_owner, arrayOf<Any?>(label), composer)
                    // Colours and type scale are read from composition locals on the composer, so
                    // this text follows whatever values are provided above it.
                    val colors = composer.read(AppColorsLocal.LOCAL) as AppColors
                    val typeScale = composer.read(TypeScaleLocal.LOCAL) as TypeScale
                    // The modifier is built from EmptyModifier with 16f and 8f, and secondaryText
                    // with the type scale's textStyle replace the defaults used by kinds 0 to 2.
                    TextComponent.render(string, androidx.compose.foundation.layout.a_2.n(EmptyModifier.INSTANCE, 16f, 8f), colors.secondaryText, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, typeScale.textStyle, composer, 48, 0, 65528)
                } else {
                    composer.skipRest()
                }
                return Unit
            }
            4 -> {
                val composer = composerArg as ComposeContext
                val changed = changedArg as Int
                val shouldRun = composer.shouldRun(changed and 1, changed and 17 != 16)
                if (shouldRun) {
                    // Only the font size differs from kind 0: 24 sp goes in the fourth argument,
                    // with different trailing flag values.
                    val fontSize = Sizes.sp(24)
                    TextComponent.render(label, null, 0L, fontSize, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062)
                } else {
                    composer.skipRest()
                }
                return Unit
            }
            5 -> {
                val composer = composerArg as ComposeContext
                val changed = changedArg as Int
                val shouldRun = composer.shouldRun(changed and 1, changed and 17 != 16)
                if (shouldRun) {
                    val string = Strings.format(R.string.bipe_team_leave, arrayOf<Any?>(label), composer)
                    val colors = composer.read(AppColorsLocal.LOCAL) as AppColors
                    // The formatted team-leave text is drawn in the destructive colour.
                    TextComponent.render(string, null, colors.destructive, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                } else {
                    composer.skipRest()
                }
                return Unit
            }
            6 -> {
                val composer = composerArg as ComposeContext
                val changed = changedArg as Int
                val shouldRun = composer.shouldRun(changed and 1, changed and 17 != 16)
                if (shouldRun) {
                    // Here label is a key: Labels.labelFor maps it to a resource that Strings.load
                    // resolves, so the raw label is never shown.
                    val string = Strings.load(Labels.labelFor(label), composer)
                    TextComponent.render(string, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.skipRest()
                }
                return Unit
            }
            else -> {
                val composer = composerArg as ComposeContext
                val changed = changedArg as Int
                val shouldRun = composer.shouldRun(changed and 1, changed and 17 != 16)
                if (shouldRun) {
                    val typeScale = composer.read(TypeScaleLocal.LOCAL) as TypeScale
                    val colors = composer.read(AppColorsLocal.LOCAL) as AppColors
                    // Same shape as kind 3 but with 16f and 12f, the sectionText colour and the
                    // unformatted label.
                    val modifier = androidx.compose.foundation.layout.a_2.n(EmptyModifier.INSTANCE, 16f, 12f)
                    TextComponent.render(label, modifier, colors.sectionText, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, typeScale.textStyle, composer, 48, 0, 65528)
                } else {
                    composer.skipRest()
                }
                return Unit
            }
        }
    }
}
