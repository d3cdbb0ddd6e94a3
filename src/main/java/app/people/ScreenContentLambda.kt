/*
 * Supplies the content and callbacks for many separate screen slots from one Function3 class,
 * picking the slot by the variant number given at construction. In every composable variant the
 * second and third arguments are the Composer and its changed flags; the variant first asks
 * shouldExecute whether it must run and otherwise skips to the group end. Click and toggle actions
 * are kept in the composer's remembered slots, so one object is reused across recompositions and
 * rebuilt only on the empty marker or, in some variants, when the state changed. Variant 1 is not
 * composable and only forwards its arguments to a function kept in the state, and the last branch
 * takes its text from the first argument.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.people

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AssistChip
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.recovery.compose
import chat.bipe.app.R
import app.ui.icons.AppIcon as ArchiveStatus

/**
 * The one state is read as a different type per variant: Boolean in 2, 3, 10, 12, 13, 15 and the
 * last branch, a three-argument function in 1, a LoginState in 14; the other variants only hand it
 * to their actions. If the state holds the wrong type for the chosen variant, the cast throws
 * ClassCastException.
 */
class ScreenContentLambda(private val state: MutableState<*>, private val variant: Int) : Function3<Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?, p2: Any?) {
        // Starts from the empty Modifier chain; variants 3, 5, 10 and 13 extend it with size,
        // padding or width.
        val modifier = Modifier
        // This marker is compared by identity with the composer read. A new action is built and
        // stored with k0 only when they match, or when a variant also checks composer.changed(state).
        val empty = Composer.Empty
        when (variant) {
            // gallery row in a row group
            0 -> run {
                // The first argument is ignored here and in every composable variant except the
                // last branch.
                val composer = p1 as Composer
                val changed = p2 as Int
                // Worked example: changed = 16 gives 16 and 0x11 = 16, so the first argument is
                // false and the low bit passed is 0; changed = 17 gives 17, so the first argument
                // is true. The same test guards each composable variant below.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val title = composer.compose { stringResource(R.string.bipe_gallery_title) }
                    // Remembered slots are read by position in call order, so adding or moving a
                    // rememberedValue call ahead of this one changes which slot this reads.
                    var onClick = composer.rememberedValue()
                    // The state is not compared here, so a new action is built only on the empty
                    // marker. Variants 7 to 9 and the last one also rebuild when composer.changed(state)
                    // is true.
                    if (onClick === empty) {
                        onClick = app.actions.StateActions(state, 23)
                        composer.updateRememberedValue(onClick)
                    }
                    // The cast to Function0 holds because the slot can only contain the
                    // StateActions stored above; the icon, empty subtitle and trailing integers
                    // are passed on as given.
                    PeopleScreens.IconRow(ArchiveStatus.IMAGE, title, 0L, false, 0L, onClick as Function0<Unit>, composer, 196614, 28)
                } else {
                    // On skip nothing is drawn or remembered again, and the composer keeps this
                    // group's previous output.
                    composer.skipToGroupEnd()
                }
            }
            // forwards the three arguments to the function held in the state
            1 -> {
                // The arguments are read in the order scale, offset, rotation; other argument
                // types fail at these casts.
                val scale = p0 as Float
                val offset = p1 as Offset
                val rotation = p2 as Float
                (state.value as Function3<Float, Offset, Float, Unit>)(scale, offset, rotation)
            }
            // report-logs switch row
            2 -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val title = composer.compose { stringResource(R.string.bipe_app_report_logs) }
                    val footer = composer.compose { stringResource(R.string.bipe_app_report_logs_footer) }
                    // Reading state.value during composition makes the switch follow each state
                    // change, while the remembered setter stays the same object.
                    val checked = state.value as Boolean
                    var onCheckedChange = composer.rememberedValue()
                    // Only the empty marker triggers a new StateSetters, so the setter made on the
                    // first run is kept for the life of this group.
                    if (onCheckedChange === empty) {
                        onCheckedChange = app.actions.StateSetters(state, 15)
                        composer.updateRememberedValue(onCheckedChange)
                    }
                    app.settings2.SettingsScreens.SwitchRow(title, footer, checked, false, onCheckedChange as Function1<Boolean, Unit>, composer, 24576, 8)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // room-upgrade button content: progress while the state is true, else the label
            3 -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Because the state is read here, a change of the Boolean re-runs this content
                    // and swaps between the spinner and the label.
                    if (state.value as Boolean) {
                        // Each branch has its own replace-group key, so the spinner's and the
                        // label's slots are kept apart and switching branches replaces the group
                        // instead of reusing the other branch's slots.
                        composer.startReplaceGroup(-380534729)
                        composer.compose { CircularProgressIndicator(modifier = modifier.size(18.dp), strokeWidth = 2.dp) }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(957558672)
                        composer.compose { Text(stringResource(R.string.bipe_room_upgrade_go)) }
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // three items in a flow row
            4 -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Three remembered slots are read in this fixed order, one per chip, each
                    // holding a StateUpdateAction with its own number, 13, 14 or 15; reordering
                    // the chips without their slot reads would hand a chip another chip's action.
                    var onFirstClick = composer.rememberedValue()
                    if (onFirstClick === empty) {
                        onFirstClick = app.agenda.StateUpdateAction(state, 13)
                        composer.updateRememberedValue(onFirstClick)
                    }
                    composer.compose { AssistChip(onClick = onFirstClick as Function0<Unit>, label = app.agenda.AgendaStack.firstChipLabel) }
                    // Second slot, read only after the first chip has been composed, as on every
                    // previous run.
                    var onSecondClick = composer.rememberedValue()
                    if (onSecondClick === empty) {
                        onSecondClick = app.agenda.StateUpdateAction(state, 14)
                        composer.updateRememberedValue(onSecondClick)
                    }
                    composer.compose { AssistChip(onClick = onSecondClick as Function0<Unit>, label = app.agenda.AgendaStack.secondChipLabel) }
                    // Third slot; the slot order must stay first, second, third on each run.
                    var onThirdClick = composer.rememberedValue()
                    if (onThirdClick === empty) {
                        onThirdClick = app.agenda.StateUpdateAction(state, 15)
                        composer.updateRememberedValue(onThirdClick)
                    }
                    composer.compose { AssistChip(onClick = onThirdClick as Function0<Unit>, label = app.agenda.AgendaStack.thirdChipLabel) }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // A TextButton padded 8 dp on each side, with content taken from
            // AgendaStack.paddedButtonContent and an ItemClickAction built once on the empty
            // marker.
            5 -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    var onClick = composer.rememberedValue()
                    if (onClick === empty) {
                        onClick = app.agenda.ItemClickAction(state, 18)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.compose { TextButton(onClick = onClick as Function0<Unit>, modifier = modifier.padding(horizontal = 8.dp), content = (app.agenda.AgendaStack.paddedButtonContent) as @Composable RowScope.() -> Unit) }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Like variant 5 but without padding; the content comes from
            // AgendaStack.topBarButtonContent and the click is a StateAction built once.
            6 -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    var onClick = composer.rememberedValue()
                    if (onClick === empty) {
                        onClick = app.agenda.StateAction(state, 2)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.compose { TextButton(onClick = onClick as Function0<Unit>, content = (app.agenda.AgendaStack.topBarButtonContent) as @Composable RowScope.() -> Unit) }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // my-bookings row
            7 -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val title = composer.compose { stringResource(R.string.bipe_agenda_my_bookings) }
                    // Unlike the rows above, the action is also rebuilt whenever composer.changed(state)
                    // is true, not only on the empty marker.
                    val stateChanged = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    // Either condition rebuilds the StateAction; on a run where the state is
                    // unchanged and the slot is filled, the stored action is reused.
                    if (stateChanged || onClick === empty) {
                        onClick = app.agenda.StateAction(state, 18)
                        composer.updateRememberedValue(onClick)
                    }
                    app.chat2.AgendaHeaders.TitleRow(ArchiveStatus.CLOCK, title, null, false, null, onClick as Function0<Unit>, composer, 6, 28)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // archived header
            8 -> run {
                // Variants 8 and 9 differ only in the title string, the icon and the HeaderAction
                // number, 13 versus 12.
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val title = composer.compose { stringResource(R.string.bipe_archived_title) }
                    val stateChanged = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    if (stateChanged || onClick === empty) {
                        onClick = app.chat3.HeaderAction(state, 13)
                        composer.updateRememberedValue(onClick)
                    }
                    app.chat3.HeaderRow(ArchiveStatus.ARCHIVE, title, null, null, onClick as Function0<Unit>, composer, 6, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // chat list title header
            9 -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val title = composer.compose { stringResource(R.string.bipe_app_chat_list_title) }
                    val stateChanged = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    if (stateChanged || onClick === empty) {
                        // Same rebuild rule as variant 8: a changed state or the empty marker
                        // creates a new HeaderAction.
                        onClick = app.chat3.HeaderAction(state, 12)
                        composer.updateRememberedValue(onClick)
                    }
                    app.chat3.HeaderRow(ArchiveStatus.CARET_LEFT, title, null, null, onClick as Function0<Unit>, composer, 6, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // copy button content
            10 -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Icon, an 8 dp square spacer and the label are drawn in this order; the label
                    // reads the state each run, so it flips between the copied and the copy text.
                    composer.compose { Icon(painterResource(R.drawable.phosphor_copy), null, modifier = modifier.size(18.dp)) }
                    composer.compose { Spacer(modifier.size(8.dp)) }
                    composer.compose { Text(stringResource(if (state.value as Boolean) R.string.bipe_app_copied else R.string.bipe_app_copy)) }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // add-people row
            11 -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val title = composer.compose { stringResource(R.string.bipe_app_group_add_people) }
                    var onClick = composer.rememberedValue()
                    if (onClick === empty) {
                        // A ResetStateAction with the number 6 is created once and kept while this
                        // group stays composed.
                        onClick = app.invites2.ResetStateAction(state, 6)
                        composer.updateRememberedValue(onClick)
                    }
                    app.room2.GroupScreens.ActionItem(ArchiveStatus.USER_PLUS, title, null, null, onClick as Function0<Unit>, composer, 24582, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            12 -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // A true state shows the retry text, false shows the invites chat text.
                    composer.compose { Text(stringResource(if (state.value as Boolean) R.string.bipe_app_retry else R.string.bipe_invites_chat)) }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // copy button content, spaced with a width modifier
            13 -> run {
                // Same as variant 10 except that the spacer gets only a width of 8 dp instead of
                // an 8 dp square.
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    composer.compose { Icon(painterResource(R.drawable.phosphor_copy), null, modifier = modifier.size(18.dp)) }
                    composer.compose { Spacer(modifier.width(8.dp)) }
                    composer.compose { Text(stringResource(if (state.value as Boolean) R.string.bipe_app_copied else R.string.bipe_app_copy)) }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // close once approved, cancel otherwise
            14 -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The state must hold a LoginState; only the APPROVE step shows the close
                    // text, and every other step shows cancel.
                    composer.compose { Text(stringResource(if ((state.value as app.linkdevice.LoginState).step == app.linkdevice.ApprovalChoice.APPROVE) R.string.bipe_app_close else R.string.bipe_app_cancel)) }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            15 -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // A true state shows the link-phone copied text, false the copy text.
                    composer.compose { Text(stringResource(if (state.value as Boolean) R.string.bipe_app_link_phone_copied else R.string.bipe_app_link_phone_copy)) }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // text block with a state-backed flag and toggle action
            else -> run {
                // Only this branch reads the first argument, which must be a String; it is also
                // taken for every variant number above 15.
                val text = p0 as String
                val composer = p1 as Composer
                var changed = p2 as Int
                // When neither bit 2 nor bit 4 is set, add 4 if composer.changed(text) is true, else add
                // 2. Example: changed = 16 with f false becomes 18.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(text)) 4 else 2
                }
                // Mask 0x13 keeps bits 1, 2 and 16. Example: changed = 18 gives 18, so the first
                // argument is false; changed = 20 gives 16, which is not 18, so the first argument
                // is true.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // The flag is read each run, so the text block follows the state while the
                    // toggle may stay the same object.
                    val flag = state.value as Boolean
                    val stateChanged = composer.changed(state)
                    var onToggle = composer.rememberedValue()
                    if (stateChanged || onToggle === empty) {
                        onToggle = app.people.ToggleAction(state, 20)
                        composer.updateRememberedValue(onToggle)
                    }
                    // changed and 0xe passes on only bits 2, 4 and 8; for example 20 and 0xe = 4.
                    app.media2.MediaViews.TextBlock(text, flag, onToggle as Function0<Unit>, composer, changed and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
