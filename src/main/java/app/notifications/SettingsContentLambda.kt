/*
 * Renders one of nine composable bodies from a single function object. Each constructor fixes
 * variant and stores up to three arguments plus a flag in first, second and third, and invoke
 * casts them back according to variant. invoke receives the composer as p1 and the change bits as
 * p2. Variants 0, 3, 5, 6 and 7 pass everything to a row function in another object, while 1, 2, 4
 * and the else branch emit their own layout. The constructor used and the variant must agree,
 * because each branch casts the slots to fixed types and a mismatch throws ClassCastException.
 */
package app.notifications

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import app.actions.ClickActionLambda
import app.agenda.AgendaItem
import app.agenda.AgendaRows
import app.agenda.AgendaSlot
import app.archive.ArchiveStatus
import app.chat.ChatActions
import app.chat.ChatRows
import app.chatlist.ChatListController
import app.chatlist.ChatListRows
import calvodex.ButtonLabelLambda
import app.order.OrderScreenState
import app.order.OrderScreens
import app.order.OrderSection
import app.pin.PinLabelLambda
import app.pinreset.PinResetLambdas
import app.queue.QueueEntry
import app.rooms.RoomOption
import app.theme.AppColors
import app.timeline.TimelineEntry
import app.timeline.TimelineRows
import chat.bipe.app.R
import h2.ga_2
import h2.h4_2
import h2.ma_2
import h2.na_2
import h2.r7_2

// Composable content shared by several screens; [variant] selects which body runs.
class SettingsContentLambda : (Any?, Any?) -> Any? {
    /**
     * Selects the branch of invoke. Each constructor sets it to a fixed value (0, 1, 2, 4, 7 or
     * 8), except the six-argument constructor, which takes it from the caller.
     */
    val variant: Int
    /**
     * The meaning of first, second and third depends on variant. For example, variant 1 keeps the
     * colors in first, the primary click in second and the secondary click in third.
     */
    val first: Any?
    val second: Any?
    val flag: Boolean
    val third: Any?

    constructor(controller: ChatListController, context: Context, flag: Boolean, colors: AppColors) {
        // Variant 2 draws a button whose click action is built from controller and context, and
        // whose label receives colors and flag.
        variant = 2
        first = controller
        second = context
        this.flag = flag
        third = colors
    }

    /**
     * p1 must be the composer and p2 an Int; the branches that can skip read p2 as change bits,
     * and every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Base modifier used by branches 1 and 4, which wrap it in further calls such as
        // c_2.n(modifier, 48) before passing it on.
        val modifier = w2.o_2.a
        when (variant) {
            0 -> {
                val title = first as String
                val subtitle = second as String
                val onClick = third as () -> Unit
                val composer = p1 as k2.r_2
                p2 as Int
                // The last argument is always k2.b_2.G(1), whatever p2 holds.
                SettingsRows.optionRow(title, subtitle, flag, onClick, composer, k2.b_2.G(1))
                return Unit
            }
            1 -> {
                val colors = first as AppColors
                val onSecondaryClick = third as () -> Unit
                val onPrimaryClick = second as () -> Unit
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                // The body runs only when R returns true. R gets the low bit of changed and
                // whether the two low bits differ from 2; for example, changed = 2 gives R(0,
                // false). When R returns false the branch calls U and emits nothing.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val columnModifier = androidx.compose.foundation.layout.a_2.m(
                        i1.c_2.m(androidx.compose.foundation.layout.c_2.c),
                        24,
                    )
                    val measurePolicy = i1.s_2.a(i1.i_2.g(16), w2.c_2.Y, composer, 6)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w2.a_2.c(composer, columnModifier)
                    val factory = v3.j_2.b
                    // Emit the layout node: create it on first composition, reuse it afterwards
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    // These D calls and the hash update below write the measure policy, the local
                    // map and the modifier into the node emitted just above, so they must come
                    // after the k or n0 step.
                    k2.b_2.D(measurePolicy, composer, v3.j_2.f)
                    k2.b_2.D(localMap, composer, v3.j_2.e)
                    val setCompositeKeyHash = v3.j_2.g
                    // The key hash is written on the first composition, or when the value O
                    // returns no longer equals compositeKeyHash; otherwise the call is skipped.
                    if (composer.S || composer.O() != compositeKeyHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    k2.b_2.D(materialized, composer, v3.j_2.d)
                    val archiveStatus = ArchiveStatus.ARCHIVE
                    val checkIcon = k5.e_2.I(R.drawable.phosphor_check_circle, composer)
                    val accent = colors.accent
                    h4_2.a(checkIcon, null, androidx.compose.foundation.layout.c_2.n(modifier, 48), accent, composer, 432, 0)
                    val title = n3.c_2.u0(R.string.bipe_recovery_pin_ready, composer)
                    val titleStyle = (composer.j(na_2.a) as ma_2).f
                    val fontWeight = k4.k_2.R
                    ga_2.b(title, null, colors.text, 0L, null, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, titleStyle,
                        composer, 196608, 0, 65498)
                    // Without flag, a second text appears under the title. Both paths open a group
                    // with a0, and the p(false) that follows closes it either way.
                    if (!flag) {
                        composer.a0(1174737934)
                        ga_2.b(n3.c_2.u0(R.string.bipe_pin_reset_add_email, composer), null, colors.text, 0L, null, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                    } else {
                        composer.a0(2040266086)
                    }
                    composer.p(false)
                    if (!(1.0f > 0.0)) {
                        j1.a_2.a("invalid weight; must be greater than zero")
                    }
                    // This sits after the texts and before the buttons, so the weighted element
                    // lies between them in the column.
                    i1.c_2.d(composer, LayoutWeightElement(1.0f, true))
                    // Without flag, the secondary button, which runs onSecondaryClick from third,
                    // comes before the primary button; with flag, only the primary button remains.
                    if (!flag) {
                        composer.a0(2057289767)
                        app.compose.AppButtons.primary(onSecondaryClick, androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), false, null,
                            PinResetLambdas.secondaryLabel, composer, 24624, 12)
                    } else {
                        composer.a0(2040266086)
                    }
                    composer.p(false)
                    // The primary button always renders, runs onPrimaryClick from second, and
                    // takes its label from PinLabelLambda(colors, 9).
                    r7_2.i(onPrimaryClick, androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), false, null, null, null,
                        s2.h_2.d(1183882617, PinLabelLambda(colors, 9), composer), composer, 805306416, 508)
                    // Reached only on the path that emitted the column, after every child has been
                    // added.
                    composer.p(true)
                } else {
                    composer.U()
                }
                return Unit
            }
            2 -> {
                val controller = first as ChatListController
                val context = second as Context
                val colors = third as AppColors
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Remembered click action, recreated when the controller or context changes
                    val keysChanged = composer.h(controller) or composer.h(context)
                    // A new ClickActionLambda(22, controller, context) is built and stored with k0
                    // when either key changed or O returns k2.m_2.a; otherwise the stored action
                    // is reused across recompositions.
                    var onClick = composer.O()
                    if (keysChanged || onClick == k2.m_2.a) {
                        onClick = ClickActionLambda(22, controller, context)
                        composer.k0(onClick)
                    }
                    // In this variant, flag reaches only the label, through ButtonLabelLambda(1,
                    // colors, flag).
                    r7_2.i(onClick as () -> Unit, null, false, null, null, null,
                        s2.h_2.d(-1949067886, ButtonLabelLambda(1, colors, flag), composer), composer, 805306368, 510)
                } else {
                    composer.U()
                }
                return Unit
            }
            3 -> {
                // Variant 3 comes from the six-argument constructor: the subject in second must be
                // an ArchiveStatus and the callback in third a no-argument function.
                val status = second as ArchiveStatus
                val label = first as String
                val onClick = third as () -> Unit
                val composer = p1 as k2.r_2
                p2 as Int
                // Passes G(7) where variants 0, 5, 6 and 7 pass G(1).
                ChatListRows.statusRow(status, label, flag, onClick, composer, k2.b_2.G(7))
                return Unit
            }
            4 -> {
                val text = first as String
                val color = second as d3.t_2?
                val colors = third as AppColors
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val verticalAlignment = w2.c_2.W
                    val measurePolicy = i1.f1_2.a(i1.i_2.a, verticalAlignment, composer, 48)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w2.a_2.c(composer, modifier)
                    val factory = v3.j_2.b
                    // Emit the row node: create it on first composition, reuse it afterwards
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(measurePolicy, composer, v3.j_2.f)
                    k2.b_2.D(localMap, composer, v3.j_2.e)
                    val setCompositeKeyHash = v3.j_2.g
                    if (composer.S || composer.O() != compositeKeyHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    k2.b_2.D(materialized, composer, v3.j_2.d)
                    // Uses the given color's a field when color is non-null and falls back to
                    // colors.text otherwise, so a null color means the theme text color.
                    ga_2.b(text, null, if (color != null) color.a else colors.text, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 131066)
                    // With flag, the row adds i1.c_2.d with c_2.r(modifier, 6) and then a warning
                    // icon tinted colors.error after the text; without flag, the row holds only
                    // the text.
                    if (flag) {
                        composer.a0(-116033616)
                        i1.c_2.d(composer, androidx.compose.foundation.layout.c_2.r(modifier, 6))
                        val archiveStatus = ArchiveStatus.ARCHIVE
                        val warningIcon = k5.e_2.I(R.drawable.phosphor_warning_circle, composer)
                        val errorColor = colors.error
                        h4_2.a(warningIcon, null, androidx.compose.foundation.layout.c_2.n(modifier, 16), errorColor,
                            composer, 432, 0)
                    } else {
                        composer.a0(-159632202)
                    }
                    composer.p(false)
                    // p(false) matches the a0 of the flag branch and p(true) ends the row
                    // emission; both run only on the path that was not skipped.
                    composer.p(true)
                } else {
                    composer.U()
                }
                return Unit
            }
            5 -> {
                // Variants 3, 5 and 6 share the six-argument constructor, so the variant supplied
                // by the caller must match the subject type; here that type is TimelineEntry.
                val entry = second as TimelineEntry
                val label = first as String
                val onClick = third as () -> Unit
                val composer = p1 as k2.r_2
                p2 as Int
                TimelineRows.entryRow(entry, label, flag, onClick, composer, k2.b_2.G(1))
                return Unit
            }
            6 -> {
                val option = second as RoomOption
                val label = first as String
                // Cast to a one-argument function, unlike the no-argument callbacks of variants 3
                // and 5, so a callback given for variant 6 must accept a value.
                val onSelect = third as (Any?) -> Unit
                val composer = p1 as k2.r_2
                p2 as Int
                ChatRows.optionRow(option, label, flag, onSelect, composer, k2.b_2.G(1))
                return Unit
            }
            7 -> {
                // Here third holds a QueueEntry rather than a callback; all three objects and flag
                // are passed to AgendaRows.itemRow.
                val item = first as AgendaItem
                val slot = second as AgendaSlot
                val entry = third as QueueEntry
                val composer = p1 as k2.r_2
                p2 as Int
                AgendaRows.itemRow(item, slot, entry, flag, composer, k2.b_2.G(1))
                return Unit
            }
            else -> {
                // Any variant outside 0 to 7 lands here. Only the last constructor sets 8, and the
                // six-argument constructor with another value fails here because its String label
                // is in first.
                val state = first as OrderScreenState
                val section = second as OrderSection
                val actions = third as ChatActions
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Section content is composed only when flag is true; the false path emits an
                    // empty group, and the p(false) below closes either one.
                    if (flag) {
                        composer.a0(1756732104)
                        // Passes section.value on, not the section itself.
                        OrderScreens.sectionContent(state, section.value, actions, composer, 0)
                    } else {
                        composer.a0(-1387430966)
                    }
                    composer.p(false)
                } else {
                    composer.U()
                }
                return Unit
            }
        }
    }

    /**
     * Used for variants 3, 5 and 6: label goes to first and subject to second, the reverse of the
     * parameter order, and invoke casts them that way.
     */
    constructor(subject: Any?, label: String, flag: Boolean, callback: Function<*>, changed: Int, variant: Int) {
        this.variant = variant
        second = subject
        first = label
        this.flag = flag
        third = callback
    }

    /**
     * Variant 4: color may be null, in which case invoke uses colors.text.
     */
    constructor(text: String, color: d3.t_2?, colors: AppColors, flag: Boolean) {
        variant = 4
        first = text
        second = color
        third = colors
        this.flag = flag
    }

    /**
     * Variant 0 keeps title, subtitle and onClick in first, second and third, in parameter order.
     */
    constructor(title: String, subtitle: String, flag: Boolean, onClick: () -> Unit, changed: Int) {
        variant = 0
        first = title
        second = subtitle
        this.flag = flag
        third = onClick
    }

    /**
     * Variant 7 stores the agenda item, slot and queue entry in that order.
     */
    constructor(item: AgendaItem, slot: AgendaSlot, entry: QueueEntry, flag: Boolean, changed: Int) {
        variant = 7
        first = item
        second = slot
        third = entry
        this.flag = flag
    }

    /**
     * Stores onPrimaryClick in second and onSecondaryClick in third, the reverse of their
     * parameter order, matching the casts in invoke.
     */
    constructor(colors: AppColors, flag: Boolean, onSecondaryClick: () -> Unit, onPrimaryClick: () -> Unit) {
        variant = 1
        first = colors
        this.flag = flag
        third = onSecondaryClick
        second = onPrimaryClick
    }

    /**
     * Variant 8 has no branch of its own and is handled by the else branch of invoke.
     */
    constructor(flag: Boolean, state: OrderScreenState, section: OrderSection, actions: ChatActions) {
        variant = 8
        this.flag = flag
        first = state
        second = section
        third = actions
    }
}
