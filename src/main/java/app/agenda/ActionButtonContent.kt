/*
 * Renders one of thirty small composable bodies from a single Function3, with caseIndex deciding
 * which. Invoke receives a scope receiver, the Composer and the $changed flag word, casts them,
 * and asks the Composer through shouldExecute whether to run the body or to call skipToGroupEnd
 * and keep what it already holds. Twenty-seven bodies emit a single label through
 * ComposerCalls.text. Case 1 builds a filter chip whose click callback lives in a remembered slot,
 * case 23 places a 16 dp spacer in a lazy item, and case 25 lays out an icon, a gap and a label.
 * The opt-in on InternalComposeApi lets the file call Compose runtime members marked with that
 * annotation.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.agenda

import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import app.ui.icons.AppIcon
import app.compose.ComposerCalls
import app.compose.runtime.DefaultValueProvider
import chat.bipe.app.R

/**
 * One three-argument callable serves many small content bodies. caseIndex is fixed at construction
 * and picks the body. Any value outside 0 to 28, negative ones included, runs the final branch
 * with the bipe_quote_accept_order label. Every branch casts p2 to androidx.compose.runtime.Composer and p3 to Int, so a null
 * or wrongly typed argument throws before any call is made. Every branch returns Unit.
 */
class ActionButtonContent(val caseIndex: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * invoke reads only the fixed caseIndex, so one instance yields the same body on every call,
     * and a different body needs a new instance. Within each branch p1 is cast first, so a
     * receiver of the wrong scope type throws before p2 and p3 are looked at.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // modifier is the Modifier companion, the empty modifier. Only cases 23 and 25 chain size
        // onto it. Each size call returns a new modifier, so the 16 dp, 18 dp and 8 dp sizes used
        // there never combine with one another.
        val modifier = androidx.compose.ui.Modifier
        // Several label ids recur across branches: bipe_app_cancel in cases 7, 8, 10, 15, 17 and
        // 24, bipe_app_save in 14 and 16, and bipe_app_person_message in 6 and 28. Changing the
        // label of every button that uses one of these ids means editing each listed branch.
        when (caseIndex) {
            0 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                // Only bits 0 and 4 of $changed are read below, through the masks 17 and 1. No
                // other bit of the word affects whether the body runs.
                val `$changed` = p3 as Int
                // The first argument to shouldExecute is false only when bit 4 of $changed is set
                // and bit 0 is clear. For example, 16 and 48 give false, while 0, 1 and 17 give
                // true. The same test guards every branch below, and the else branch only skips.
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    // The plus sign is a literal rather than a string resource, so it is the same
                    // text in every locale. This is the only text call here whose style slot is
                    // not null: it reads typography(composer).titleMedium on each pass that runs
                    // the body. It also passes 6 where the others pass 0. Its final mask 65534
                    // differs from the 131070 used elsewhere by exactly 65536, a single bit.
                    ComposerCalls.text(
                        "+",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        ComposerCalls.typography(`$composer`).titleMedium,
                        `$composer`,
                        6,
                        0,
                        65534
                    )
                } else {
                    // Reached whenever shouldExecute returns false. The text is then not emitted
                    // in this pass, and skipToGroupEnd moves the Composer past this group so that
                    // its earlier contents stay as they were.
                    `$composer`.skipToGroupEnd()
                }
                // The return sits inside the branch, so control leaves invoke here and never
                // reaches the end of the when. The same pattern ends every case.
                return Unit
            }
            1 -> {
                // Only this branch expects a FlowRowScope receiver. A receiver that is a RowScope
                // but not a FlowRowScope, as the button bodies take, throws at this cast when
                // caseIndex is 1.
                val `$this$FlowRow` = p1 as androidx.compose.foundation.layout.FlowRowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                // For example, $changed of 2 gives 2 and 17 = 0, which is not 16, so the first
                // argument is true and the chip is emitted. $changed of 18 gives 16, so the first
                // argument is false.
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    // Whatever rememberedValue() returns is used as is, unless it is the Composer.Empty
                    // sentinel. Only in that case is a new DefaultValueProvider(13) built and
                    // passed to updateRememberedValue before use.
                    var `rememberedValue` = `$composer`.rememberedValue()
                    // The === test compares identity, so a stored null counts as a real value and
                    // is reused as it is. Any stored value is reused the same way, except the
                    // Empty sentinel.
                    if (`rememberedValue` === androidx.compose.runtime.Composer.Empty) {
                        // The provider is built only on a pass that finds the slot holding Empty.
                        // Later passes read the same object back, so the chip receives the same
                        // callback instance across recompositions.
                        `rememberedValue` = DefaultValueProvider(13)
                        // The value is written into the slot before the chip call uses it, so a
                        // recomposition that follows reads it through rememberedValue instead of
                        // building another.
                        `$composer`.updateRememberedValue(`rememberedValue`)
                    }
                    // The remembered value is cast to () -> Unit, so a stored value that is not a
                    // zero-argument function throws here. The first argument is always true and
                    // the label is always AgendaComposables.chipLabel (payment in person).
                    ComposerCalls.filterChip(
                        true,
                        `rememberedValue` as () -> Unit,
                        AgendaComposables.chipLabel,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        `$composer`,
                        438,
                        4088
                    )
                } else {
                    // No call to rememberedValue or updateRememberedValue happens on this path, so
                    // the provider already stored in the slot is left as it was.
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Case 2 labels a TextButton row with bipe_order_mark_ready. The text call gets 0 as
            // its own changed value, whatever $changed this lambda received. The id is resolved
            // through stringResource on each pass that runs the body.
            2 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                // With $changed of 19, 19 and 17 is 17, so the first argument is true and $changed
                // and 1 is 1. With 20, 20 and 17 is 16, so the first argument is false and the
                // second is 0.
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    // Branches 2 to 22 and 24 to 28 differ only in the R.string id given to
                    // ComposerCalls.stringResource and in their receiver names. The other arguments, ending 0, 0,
                    // 131070, match across them. Editing one branch leaves the rest as they were.
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_order_mark_ready, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    // A skipped pass does not resolve the string, so stringResource is reached
                    // only on passes where the body runs.
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Case 3 shows bipe_order_accept and is the only branch with that id. The else branch
            // uses the separate bipe_quote_accept_order id, so the two accept labels are changed
            // independently.
            3 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    // Apart from the label id, the arguments match case 2 exactly: thirteen fixed
                    // values after the label, null in the slot that case 0 fills with titleMedium,
                    // then the Composer, 0, 0 and 131070.
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_order_accept, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Case 4 shows bipe_order_refuse. No other branch uses this id, so editing it here
            // changes the label only for instances built with caseIndex 4.
            4 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                // As in every branch, $changed of 80 gives 80 and 17 = 16, so the first argument
                // is false. $changed of 49 gives 17, so it is true.
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_order_refuse, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Case 5 shows bipe_order_mark_done. It and bipe_order_mark_ready in case 2 are
            // separate ids, so each of those two buttons is labelled on its own.
            5 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_order_mark_done, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Case 6 shows bipe_app_person_message. Case 28 has the same body, so instances built
            // with 6 or with 28 render the same label.
            6 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_app_person_message, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Cases 7 and 8 have identical bodies, and both show bipe_app_cancel. An instance
            // built with either index renders the same label and skips under the same $changed
            // values.
            7 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_app_cancel, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Case 8 repeats case 7. A change made in only one of the two makes them render
            // different labels.
            8 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_app_cancel, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Case 9 shows bipe_order_new, which no other branch uses.
            9 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_order_new, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Case 10 is another bipe_app_cancel body, identical to cases 7, 8, 15, 17 and 24
            // apart from its index.
            10 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_app_cancel, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Cases 11, 12 and 13 show the three bipe_queue labels mark_served, mark_no_show and
            // recall, each used by one branch only.
            11 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_queue_mark_served, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Case 12 shows bipe_queue_mark_no_show. The text arguments are the same as in case
            // 11, so only the id tells the two apart.
            12 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_queue_mark_no_show, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Case 13 shows bipe_queue_recall. Like the other label bodies, it returns Unit
            // whether or not the text was emitted.
            13 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_queue_recall, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Cases 14 to 17 alternate the labels: 14 and 16 show bipe_app_save, and 15 and 17
            // show bipe_app_cancel.
            14 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_app_save, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Case 15 shows bipe_app_cancel and has the same body as case 17.
            15 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_app_cancel, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Case 16 shows bipe_app_save and has the same body as case 14. Changing the save
            // label for both means editing both branches.
            16 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_app_save, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Case 17 shows bipe_app_cancel. The text call receives the same fixed 0, 0 and 131070
            // as the other label bodies.
            17 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_app_cancel, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Case 18 shows bipe_app_share, which only this branch uses.
            18 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_app_share, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Case 19 shows bipe_app_close, which only this branch uses.
            19 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_app_close, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            20 -> {
                // The receiver names differ here and in case 21, but both cast p1 to the same
                // androidx.compose.foundation.layout.RowScope type as the TextButton branches. The same receiver works for all of
                // them.
                val `$this$BipeButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                // Case 20 shows bipe_queue_call_next. With $changed of 16 the first argument here
                // is false, exactly as in the TextButton branches, because the test does not
                // depend on the receiver.
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_queue_call_next, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            21 -> {
                // Case 21 shows bipe_queue_add_walk_in. The receiver name differs, but the cast
                // and the label call are the same as in the TextButton branches.
                val `$this$BipeOutlinedButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_queue_add_walk_in, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Case 22 shows bipe_quote_request, the first of the quote labels that continue in
            // cases 25 to 27 and the else branch.
            22 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_quote_request, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            23 -> {
                // This is the only branch whose receiver must be
                // androidx.compose.foundation.lazy.LazyItemScope. An androidx.compose.foundation.layout.RowScope receiver with caseIndex 23
                // throws at this cast.
                val `$this$item` = p1 as androidx.compose.foundation.lazy.LazyItemScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    // No text or resource is read in this body. The single-argument size sets
                    // width and height alike, so the spacer is a fixed 16 dp square.
                    ComposerCalls.spacer(`$composer`, modifier.size(16.dp))
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Case 24 shows bipe_app_cancel, the sixth branch with that id.
            24 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_app_cancel, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Case 25 is the only body that emits more than one element, and the only one that
            // loads a drawable through painterResource.
            25 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    val archiveStatus = AppIcon.ARCHIVE
                    // $dirty is fixed at 432 and passed to the icon as its changed value. It is
                    // not derived from the $changed this lambda received.
                    val `$dirty` = 432
                    // These three calls always run in this order: the phosphor_plus drawable, then
                    // a spacer of 8, then the bipe_quote_add_line text. A pass that takes the
                    // else branch makes none of them.
                    ComposerCalls.icon(
                        ComposerCalls.painterResource(R.drawable.phosphor_plus, `$composer`),
                        null,
                        modifier.size(18.dp),
                        0L,
                        `$composer`,
                        `$dirty`,
                        8
                    )
                    // The 8 dp spacer sits between the 18 dp icon and the label. Removing it would
                    // leave the two with no gap set by this body.
                    ComposerCalls.spacer(`$composer`, modifier.size(8.dp))
                    // The label call is the same as in the other label bodies, with
                    // bipe_quote_add_line as its id.
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_quote_add_line, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Case 26 shows bipe_quote_previous_versions, which only this branch uses.
            26 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_quote_previous_versions, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Case 27 shows bipe_quote_send_revision, which only this branch uses.
            27 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_quote_send_revision, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            // Case 28 shows bipe_app_person_message and has the same body as case 6.
            28 -> {
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_app_person_message, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Because this branch takes every unlisted index, a new body needs its own
                // numbered branch ahead of it. An index left unlisted, for example 29, renders
                // bipe_quote_accept_order without any error.
                val `$this$TextButton` = p1 as androidx.compose.foundation.layout.RowScope
                val `$composer` = p2 as androidx.compose.runtime.Composer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 17) != 16, `$changed` and 1)) {
                    ComposerCalls.text(
                        ComposerCalls.stringResource(R.string.bipe_quote_accept_order, `$composer`),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        0,
                        0,
                        131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
