/*
 * Runs one of many branches chosen by the integer kind, with two captured values held in first and
 * second and the two call arguments cast to whatever that branch needs. Several branches take a
 * composer and a change mask, and call U() instead of drawing when R returns false. Some of these
 * branches cache a click or dismiss callback: they read the stored value with O(), build a new one
 * only when an input check returns true or the read value is the empty marker, and store it with
 * k0. Branch 4 launches a member update on the view model's scope, branch 18 reports a pointer
 * position, and every branch returns Unit.
 */
package app.chat3

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import chat.bipe.app.R
import dialogs.ConfirmDialogState
import dialogs.DialogScreens
import dialogs.InfoDialogState
import h2.ga_2
import h2.h4_2
import h2.r7_2
import handles.HandleInfo
import icons.AppIcon
import kotlinx.coroutines.launch
import members.ContextAction
import app.room2.MemberAction
import members.MemberActionLambda
import members.MemberContent
import members.MemberEntry
import members.MemberRow
import members.MemberSheetModel
import model.SecurityCheck
import model.ThemeColors
import pickers.PickerScreens
import prompts.PromptContent
import rooms.RoomMembersUpdateTask
import sheets.SheetModel
import sheets.SheetScreens
import widgets.RowWidgets
import widgets.SecuritySettingsLauncher

/**
 * Composable contents and callbacks shared by several screens; [kind] selects which one runs.
 */
class ComposeActionLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (Any?, Any?) -> Any? {
    /**
     * The leading Int is dropped; only kind, first and second are kept.
     */
    constructor(unused: Int, kind: Int, first: Any?, second: Any?) : this(kind, first, second)
    /**
     * Fixes kind to 17, the branch that builds a prompt button; the state goes into first and the
     * context into second, the reverse of the argument order here.
     */
    constructor(context: Context, state: k2.a1_2) : this(17, state, context)
    /**
     * The callback is stored in first and the leading argument in second, so the call order
     * differs from the stored order; the Int before kind is dropped.
     */
    constructor(second: Any?, first: () -> Unit, unused: Int, kind: Int) : this(kind, first, second)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Compared by identity with the value read back from O() to decide whether a cached
        // callback must be built and stored.
        val empty = k2.m_2.a
        when (kind) {
            0 -> {
                val onDone = first as () -> Unit
                val context = second as Context
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                // Bit 0 of changed and whether its low two bits differ from 2 are passed to R; for
                // example changed = 2 gives (0, false).
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val item = SecurityCheck.OS_THEFT_PROTECTION
                    // The Samsung path string is used when Build.MANUFACTURER compared with
                    // "samsung" through Y returns true; any other result uses the generic Android
                    // path.
                    val path = n3.c_2.u0(
                        if (ff.w_2.Y(Build.MANUFACTURER, "samsung")) R.string.bipe_os_theft_path_samsung
                        else R.string.bipe_os_theft_path_android,
                        composer,
                    )
                    // Plain `or` rather than `||`, so both f and h are called on every pass even
                    // when the first already returns true.
                    val invalid = composer.f(onDone) or composer.h(context)
                    var onClick = composer.O()
                    // The launcher is rebuilt only when f or h returned true or the slot held the
                    // empty marker; otherwise the one stored on an earlier pass is reused.
                    if (invalid || onClick === empty) {
                        onClick = SecuritySettingsLauncher(onDone, context)
                        composer.k0(onClick)
                    }
                    ScreenContent.SecurityItemRow(item, path, onClick as () -> Unit, onDone, composer, 6, 0)
                } else {
                    composer.U()
                }
            }
            1 -> {
                ScreenContent.MarkedLabel(first as LabelKind, second as String, p1 as k2.r_2, k2.b_2.G(1))
            }
            2 -> {
                val model = first as ActionSheetModel
                val state = second as k2.a1_2
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Only state is checked, so a change of model alone keeps the previously
                    // stored dismiss callback.
                    val invalid = composer.f(state)
                    var onDismiss = composer.O()
                    if (invalid || onDismiss === empty) {
                        onDismiss = StateToggleAction(state, 2)
                        composer.k0(onDismiss)
                    }
                    ScreenContent.ActionSheet(model, onDismiss as () -> Unit, composer, 0)
                } else {
                    composer.U()
                }
            }
            3 -> {
                val viewModel = first as RoomViewModel
                val state = second as k2.a1_2
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // The room name is read on every pass, while the click callback below is
                    // cached.
                    val title = viewModel.room.name
                    val invalid = composer.f(state)
                    var onClick = composer.O()
                    if (invalid || onClick === empty) {
                        // Same caching as branch 2, but the toggle is built with mode 6.
                        onClick = StateToggleAction(state, 6)
                        composer.k0(onClick)
                    }
                    RowWidgets.TitleRow(title, onClick as () -> Unit, composer, 0)
                } else {
                    composer.U()
                }
            }
            4 -> {
                val viewModel = first as RoomViewModel
                val items = second as List<MemberItem>
                // Here p1 and p2 carry a room id and an Int rather than a composer and change
                // mask.
                val roomId = p1 as String
                val value = p2 as Int
                // Member ids are collected in list order; an empty list still launches the task
                // with no ids.
                val ids = items.map { it.id }
                // The update runs on the view model's scope, so this call returns before it
                // finishes.
                viewModel.scope.launch(block = RoomMembersUpdateTask(viewModel, roomId, value, ids, null))
            }
            5 -> {
                ScreenContent.TrustLabel(first as InviteTrustLevel, second as String, p1 as k2.r_2, k2.b_2.G(1))
            }
            6 -> {
                // The model comes from second and the callback from first, the reverse of their
                // stored order; branches 8, 15 and 16 use the same swap.
                ScreenContent.ActionSheet(second as ActionSheetModel, first as () -> Unit, p1 as k2.r_2, k2.b_2.G(1))
            }
            7 -> {
                r1.p0_2.e(first as c2.j1_2, second as s2.c_2, p1 as k2.r_2, k2.b_2.G(49))
            }
            8 -> {
                SheetScreens.Sheet(second as SheetModel, first as () -> Unit, p1 as k2.r_2, k2.b_2.G(1))
            }
            9 -> {
                val row = first as MemberRow
                val colors = second as ThemeColors
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val icon = AppIcon.ARCHIVE
                    val painter = k5.e_2.I(R.drawable.phosphor_x, composer)
                    // The accessibility text is formatted with the row's display name.
                    val description = n3.c_2.v0(R.string.bipe_a11y_remove_person, arrayOf(row.displayName), composer)
                    val tint = colors.iconTint
                    h4_2.a(
                        painter,
                        description,
                        androidx.compose.foundation.layout.c_2.n(w2.o_2.a, 18f),
                        tint,
                        composer,
                        384,
                        0,
                    )
                } else {
                    composer.U()
                }
            }
            10 -> {
                val model = first as MemberSheetModel
                val state = second as k2.a1_2
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Only model is checked with h, so a new state alone keeps the stored
                    // callback.
                    val invalid = composer.h(model)
                    var onClick = composer.O()
                    if (invalid || onClick === empty) {
                        onClick = MemberActionLambda(model, state, 0)
                        composer.k0(onClick)
                    }
                    r7_2.i(onClick as () -> Unit, null, false, null, null, null, MemberContent.buttonContent, composer, 805306368, 510)
                } else {
                    composer.U()
                }
            }
            11 -> {
                val action = first as MemberAction
                val entry = second as MemberEntry
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Ordinal 6 picks the ban body, ordinal 7 the unban body, and any other
                    // ordinal the remove body; for example ordinal 7 gives the unban text.
                    val ordinal = action.ordinal
                    ga_2.b(
                        n3.c_2.v0(
                            if (ordinal != 6) {
                                if (ordinal != 7) R.string.bipe_app_group_member_remove_body
                                else R.string.bipe_app_group_member_unban_body
                            } else {
                                R.string.bipe_app_group_member_ban_body
                            },
                            arrayOf(entry.member.displayName),
                            composer,
                        ),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 0, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            12 -> {
                val handle = first as String
                val info = second as HandleInfo
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    ga_2.b(
                        n3.c_2.v0(R.string.bipe_handle_move_confirm_title, arrayOf(handle, info.name), composer),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 0, 0, 131070,
                    )
                } else {
                    composer.U()
                }
            }
            13 -> {
                w1.j_2.a(first as u1.g_2, second as u1.c_2, p1 as k2.r_2, k2.b_2.G(1))
            }
            14 -> {
                (first as w1.p_2).a(second as Drawable, p1 as k2.r_2, k2.b_2.G(49))
            }
            15 -> {
                DialogScreens.ConfirmDialog(second as ConfirmDialogState, first as () -> Unit, p1 as k2.r_2, k2.b_2.G(1))
            }
            16 -> {
                DialogScreens.InfoDialog(second as InfoDialogState, first as () -> Unit, p1 as k2.r_2, k2.b_2.G(1))
            }
            17 -> {
                val context = second as Context
                val state = first as k2.a1_2
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Only context is checked, so the stored ContextAction keeps the state it was
                    // built with until context changes.
                    val invalid = composer.h(context)
                    var onClick = composer.O()
                    if (invalid || onClick === empty) {
                        onClick = ContextAction(22, context, state)
                        composer.k0(onClick)
                    }
                    r7_2.i(onClick as () -> Unit, null, false, null, null, null, PromptContent.buttonContent, composer, 805306368, 510)
                } else {
                    composer.U()
                }
            }
            18 -> {
                val onChange = first as (Float) -> Unit
                val scope = second as p3.x_2
                // The x value is stored as float bits in the upper 32 bits of change.c, while the
                // width is the upper 32 bits of j0 read as an integer. For example x = 50f and
                // width 200 give 0.25. The result is not clamped, so a pointer left of the start
                // gives a negative value, and a zero width gives an infinite or NaN value rather
                // than throwing.
                val change = p1 as p3.t_2
                // Horizontal position of the pointer as a fraction of the width
                onChange(java.lang.Float.intBitsToFloat((change.c shr 32).toInt()) / ((scope as p3.j0_2).j0 shr 32).toInt())
            }
            else -> {
                // Every kind not listed above, including any out-of-range value, lands here.
                PickerScreens.SelectionList(first as Set<*>, second as (Any?) -> Unit, p1 as k2.r_2, k2.b_2.G(7))
            }
        }
        return Unit
    }
}
