// people/ScreenLambda's kinds 8 and 9, with the constructor of kind 8, moved out unchanged; not
// compiled (reason 5). (Kinds 5, 10 and 11 are built in ScreenLambda.kt.)
// Kind 8 (a seat's options menu) hands a chosen option to DispatchTask branch 10, which
// launches calls.CallBlock kind 7, a suspend body that no file holds. Kind 9 (a room's status menu) labels
// its first two entries AgendaComposables.menuLabelPrimary and menuLabelSecondary, held nowhere, and their
// actions (StatePairAction kind 10's dialog, ActionLambda kind 29 over the work model) are not shown.
// The other kinds are built in ScreenLambda.kt.
package app.people

import app.compose.StatusChangeAction
import app.actions.ActionLambda
import app.actions.ActionRef
import app.actions.StateLambda
import app.actions.TextInputRef
import android.content.Context
import android.text.format.DateUtils
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.dispatch2.TabGestureHandler
import app.notifications.DispatchTask
import app.notifications.LabelContentLambda
import app.notifications.ScreenContentLambda
import chat.bipe.app.R
import app.poll.ClaimSectionContent
import app.recovery.RecoveryActionRef
import app.recovery.RecoveryComponents
import app.recovery.RecoveryPhase
import app.recovery.RecoveryViewModel
import h2.ga_2
import h2.h4_2
import h2.m7_2
import h2.ma_2
import h2.na_2
import h2.r7_2
import app.settings2.ClickAction
import app.settings2.ComposableContentLambda
import app.chat.SettingsDimens
import app.account.HomeNavBar
import app.account.HomeTab
import app.account.HomeTabsState
import app.api.PinIndicator
import app.ui.AppTheme
import app.timeline.MessageReport
import app.timeline.RoomTimelineViewModel
import app.timeline.TimelineEffect
import app.agenda.AgendaComposables
import app.agenda.ChatRowContent
import app.agenda.ChatState
import app.agenda.OptionLabel
import app.agenda.StateUpdateAction
import app.agenda.WorkController
import app.agenda.WorkSession
import app.agenda.WorkViewModel
import app.chat2.AppScreens
import app.chat2.ClaimViewModel
import o9.SettingIcon
import app.chat3.ChatCards
import app.chat3.ChatCommands
import app.chat3.ChatSummary
import app.appearance.ProfileRepository
import app.dalbera.model.BipeLinks
import app.account2.LinkedAccount
import app.api.model.BusinessClaim
import app.api.model.ChatStatus
import app.api.model.RecoveryPurpose
import app.api.model.RecoveryStarted
import app.api.model.SeatDevice
import app.api.model.SeatList
import app.api.model.SeatOption
import app.dalbera.ui.AppColors

/**
 * invoke picks one of two menu bodies by kind. Each body gets the column scope, the composer and
 * the change flags as arg1 to arg3, and returns je.a0_2.a.
 */
class ScreenLambda {
    /**
     * Adds one menu entry per item of seatList, labelled by OptionLabel kind 0. Choosing an entry
     * runs DispatchTask branch 10 with the selection callback, the expanded state, the controller,
     * the session, the device and that option.
     */
    private fun optionsMenuContent(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val seatList = capture1 as SeatList
        val expandedState = capture4 as k2.a1_2
        val onSelect = capture2 as xe.c_2
        val controller = capture3 as WorkController
        val session = capture5 as WorkSession
        val device = capture6 as SeatDevice
        val columnScope = arg1 as i1.v_2
        val composer = arg2 as k2.r_2
        val changed = arg3 as Int
        var index = 0
        // The second argument is false only when bit 0 of changed is clear and bit 4 is set. For
        // example, changed = 16 gives false and changed = 17 gives true. When composer.R returns
        // false, composer.U() runs instead of the entries.
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            val options = seatList.items()
            val size = options.size
            while (index < size) {
                val item = options[index]
                index++
                val option = item as SeatOption
                val label = s2.h_2.d(-1645646141, OptionLabel(option, 0), composer)
                // Boolean or does not short-circuit, so every captured input is checked on each
                // pass. A new DispatchTask is built and passed to composer.k0 when any check is
                // true or composer.O() returned k2.m_2.a. Otherwise the returned value is reused.
                val changedAny = composer.f(expandedState) or composer.f(onSelect) or composer.h(controller) or
                    composer.h(session) or composer.h(device) or composer.h(option)
                var onClick = composer.O()
                if (changedAny || onClick === k2.m_2.a) {
                    val task = DispatchTask(onSelect, expandedState, controller, session, device, option, 10)
                    composer.k0(task)
                    onClick = task
                }
                h2.r_2.b(label, onClick as xe.a_2, null, null, null, false, null, null, composer, 6, 508)
            }
        } else {
            composer.U()
        }
        return je.a0_2.a
    }

    /**
     * Builds the room's status menu. It has a first entry that is always present and a second
     * entry only when optionalValue is non-null. It ends with one entry per status in
     * ChatStatus.statuses other than the room's current one.
     */
    private fun statusMenuContent(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val optionalValue = capture1 as String?
        val viewModel = capture2 as WorkViewModel
        val roomId = capture3 as String
        val expandedState = capture4 as k2.a1_2
        val dialogState = capture5 as k2.a1_2
        val chatState: k2.r2_2 = capture6 as k2.a1_2
        val columnScope = arg1 as i1.v_2
        val composer = arg2 as k2.r_2
        val changed = arg3 as Int
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            val firstLabel = AgendaComposables.menuLabelPrimary
            var firstAction = composer.O()
            val empty = k2.m_2.a
            // The first action depends on no checked input, so it is built only when composer.O()
            // returns k2.m_2.a; after that the returned value is reused.
            if (firstAction === empty) {
                firstAction = StatePairAction(expandedState, dialogState, 10)
                composer.k0(firstAction)
            }
            h2.r_2.b(firstLabel, firstAction as xe.a_2, null, null, null, false, null, null, composer, 54, 508)
            // Each branch passes its own key to composer.a0, and composer.p(false) after the if
            // runs in both cases.
            if (optionalValue != null) {
                composer.a0(-1566977874)
                val secondLabel = AgendaComposables.menuLabelSecondary
                // The second action is rebuilt when the view model or roomId check reports true.
                // It is StatePairAction kind 10 only for the first entry; here it is ActionLambda
                // kind 29.
                val changedSecond = composer.h(viewModel) or composer.f(roomId)
                var secondAction = composer.O()
                if (changedSecond || secondAction === empty) {
                    secondAction = ActionLambda(viewModel, roomId, expandedState, 29)
                    composer.k0(secondAction)
                }
                h2.r_2.b(secondLabel, secondAction as xe.a_2, null, null, null, false, null, null, composer, 6, 508)
            } else {
                composer.a0(-1575221425)
            }
            composer.p(false)
            // Offer every status except the one the room currently has ("open" when none is set).
            val statuses: Iterable<*> = ChatStatus.statuses
            val otherStatuses = ArrayList<Any?>()
            for (element in statuses) {
                val status = element as String
                // chatState is read on every pass of the loop. For example, if statusByRoom maps
                // roomId to "closed", every listed status except "closed" is offered, "open"
                // included. A status listed twice yields two entries.
                val state = chatState.value as ChatState
                val current = state.statusByRoom[roomId] as ChatStatus?
                val currentStatus = current?.status ?: "open"
                if (status != currentStatus) {
                    otherStatuses.add(element)
                }
            }
            // Each remaining status gets an entry labelled by LabelContentLambda kind 24. Choosing
            // it runs StatusChangeAction kind 12 with the view model, the room, that status and
            // the expanded state.
            val count = otherStatuses.size
            var index = 0
            while (index < count) {
                val element = otherStatuses[index]
                index++
                val status = element as String
                val label = s2.h_2.d(2052391155, LabelContentLambda(status, 24), composer)
                // The status is one of the checked inputs, so a change of status rebuilds the
                // action as well as a change of view model or room.
                val changedStatus = composer.h(viewModel) or composer.f(roomId) or composer.f(status)
                var action = composer.O()
                if (changedStatus || action === empty) {
                    val change = StatusChangeAction(viewModel, roomId, status, expandedState, 12)
                    composer.k0(change)
                    action = change
                }
                h2.r_2.b(label, action as xe.a_2, null, null, null, false, null, null, composer, 6, 508)
            }
        } else {
            composer.U()
        }
        return je.a0_2.a
    }

    /**
     * Kind 8 goes to the seat options menu and kind 9 to the status menu.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        when (kind) {
            8 -> return optionsMenuContent(arg1, arg2, arg3)
            9 -> return statusMenuContent(arg1, arg2, arg3)
        }
    }

    /**
     * Builds kind 8. The captures are stored out of argument order: onSelect in capture2,
     * controller in capture3 and expandedState in capture4, matching the casts in
     * optionsMenuContent.
     */
    constructor(
        seatList: SeatList?,
        expandedState: k2.a1_2?,
        onSelect: xe.c_2?,
        controller: WorkController?,
        session: WorkSession?,
        device: SeatDevice?
    ) {
        kind = 8
        capture1 = seatList
        capture4 = expandedState
        capture2 = onSelect
        capture3 = controller
        capture5 = session
        capture6 = device
    }
}
