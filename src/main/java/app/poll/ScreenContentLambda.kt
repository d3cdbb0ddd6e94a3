@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.poll

import android.content.Context
import android.text.format.DateUtils
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxSize
import app.actions.ActionOptions
import app.actions.ConfirmClick
import app.actions.ContextTextClick
import app.compose.AppButtons
import app.claim.AddDomainClick
import app.claim.ClaimScreens
import app.claim.ClaimUiState
import app.chat2.ClaimViewModel
import app.claim.CopyRecordClick
import app.claim.DomainTarget
import app.claim.ProofTarget
import app.common.EntryRowContent
import app.common.SaveEntryClick
import app.common.SelectedSemantics
import app.data.CatalogItem
import app.data.ClaimedDomain
import app.data.DomainClaims
import app.data.Entry
import app.data.OrderSettings
import app.data.ProfileSummary
import app.dialog.DialogLabelContent
import app.effects.HandleEffect
import app.effects.ScreenHost
import app.forms.ItemSavedCallback
import app.forms.SubmitButtonContent
import app.handle.HandleDialogs
import app.handle.HandleOption
import app.handle.HandleState
import app.handle.HandleStatus
import app.feature.settings.HandleViewModel
import app.handle.SaveStatus
import app.items.ItemDetails
import app.items.ItemListModel
import app.items.ItemScreens
import app.layout.Modifiers
import app.layout.ScreenConfig
import app.model.Account
import app.move.MoveDialogTitle
import app.remove.RemoveDialogText
import app.roles.MemberRole
import app.room.RoomBackClick
import app.room.RoomBanner
import app.room.RoomScreens
import app.room.RoomViewModel
import app.select.SelectEntryClick
import app.settings.AgendaDay
import app.settings.ConfirmContent
import app.settings.CopyValueClick
import app.settings.CutoffTimes
import app.settings.EntryEditor
import app.settings.OpeningDaysContent
import app.settings.PairClick
import app.settings.SelectionController
import app.settings.SettingsViewModel
import app.settings.SettingsWidgets
import app.settings.TextUpdate
import app.settings.TimeFormats
import app.settings.TimeUpdate
import app.shared.CopyableText
import app.shared.HandleFieldDecoration
import app.shared.LaunchClick
import app.theme.AppColors
import app.ui.ArgClick
import app.ui.CancelContent
import app.ui.NotificationLevel
import app.ui.NotificationOption
import app.ui.NotificationSettingsModel
import app.ui.SettingsRows
import app.ui.StateToggle
import app.validation.ContentDescription
import app.validation.HandleError
import chat.bipe.app.R
import java.time.Instant
import java.time.LocalTime
import kotlin.reflect.KFunction1
import kotlinx.coroutines.CoroutineScope

// Tags 12 and 13 (the business claim's domains and proof) are built alone in ScreenContentLambdaKinds.kt.
@Suppress("UNCHECKED_CAST")
class ScreenContentLambda : Function2<Any?, Any?, Any?> {
    @JvmField val tag: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val fifth: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val sixth: Any?

    constructor(
        context: Context,
        account: Account,
        a1: androidx.compose.runtime.MutableState<*>,
        a2: androidx.compose.runtime.MutableState<*>,
        a3: androidx.compose.runtime.MutableState<*>,
        colors: AppColors,
    ) {
        // Tag 1 layout: a1, a2 and a3 go to fifth, third and fourth. Branch 1 reads them back in
        // that order as stateA, stateB and stateC, so ConfirmClick gets them in the constructor's
        // own argument order.
        tag = 1
        first = context
        second = account
        fifth = a1
        third = a2
        fourth = a3
        sixth = colors
    }

    /**
     * Tag 6: draws a day heading, a start-time dropdown, an end-time dropdown and an optional
     * error line. Slots follow the AgendaDay constructor: times in second, start in fifth, end in
     * third, error in fourth.
     */
    private fun renderAgendaTimes(p1: Any?, p2: Any?): Any? {
        val day = first as AgendaDay
        val colors = sixth as AppColors
        val times = second as List<LocalTime>
        val startTime = fifth as androidx.compose.runtime.MutableState<LocalTime>
        val endTime = third as androidx.compose.runtime.MutableState<LocalTime>
        val error = fourth as androidx.compose.runtime.State<String?>
        val composer = p1 as androidx.compose.runtime.Composer
        val changed = p2 as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            val measurePolicy = i1.s_2.a(i1.i_2.c, w2.c_2.Y, composer, 0)
            val keyHash = composer.T.hashCode()
            val localMap = composer.l()
            val modifier = w2.a_2.c(composer, androidx.compose.ui.Modifier)
            val constructor = v3.j_2.b
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            k2.b_2.D(measurePolicy, composer, v3.j_2.f)
            k2.b_2.D(localMap, composer, v3.j_2.e)
            val setKeyHash = v3.j_2.g
            if (composer.S || composer.O() != keyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
            }
            k2.b_2.D(modifier, composer, v3.j_2.d)
            h2.ga_2.b(TimeFormats.formatDate(day.date), null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L,
                0, false, 0, 0, null, composer, 0, 0, 131066)
            val startLabel = n3.c_2.u0(R.string.bipe_agenda_time, composer)
            val startText = TimeFormats.formatTime(startTime.value)
            val startOptions = times.map { time -> Pair(time, TimeFormats.formatTime(time)) }
            // The start list is not filtered. Its handler has no change check and is rebuilt only
            // while the value read back is `empty`, so it keeps the first startTime state it was
            // given.
            var onStartSelected = composer.O()
            val empty = androidx.compose.runtime.Composer.Empty
            if (onStartSelected === empty) {
                onStartSelected = TimeUpdate(startTime, 1)
                composer.k0(onStartSelected)
            }
            SettingsWidgets.timeDropdown(startLabel, startText, startOptions, false,
                onStartSelected as (LocalTime) -> Unit, composer, 24576, 8)
            val endLabel = n3.c_2.u0(R.string.bipe_agenda_time, composer)
            // The end list below uses a strict isAfter test, so a time equal to the start is left
            // out. For example, with times 09:00, 09:30 and 10:00 and a start of 09:30, only 10:00
            // is offered. A start at the last time leaves the list empty.
            val endText = TimeFormats.formatTime(endTime.value)
            // Only times after the chosen start are offered as end times.
            val endOptions = times
                .filter { time -> time.isAfter(startTime.value) }
                .map { time -> Pair(time, TimeFormats.formatTime(time)) }
            var onEndSelected = composer.O()
            if (onEndSelected === empty) {
                onEndSelected = TimeUpdate(endTime, 2)
                composer.k0(onEndSelected)
            }
            SettingsWidgets.timeDropdown(endLabel, endText, endOptions, false,
                onEndSelected as (LocalTime) -> Unit, composer, 24576, 8)
            // A null error draws nothing. The two a0 keys differ only so the two branches stay
            // apart.
            val errorText = error.value
            if (errorText == null) {
                composer.a0(328596706)
            } else {
                composer.a0(328596707)
                h2.ga_2.b(errorText, null, colors.error, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 0, 0, 131066)
            }
            composer.p(false)
            composer.p(true)
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Tag 10: order settings. Slots follow the colors-first constructor: error in first, opening
     * days in second, saving in third, cutoff in fourth, settings in fifth.
     */
    private fun renderOrderSettings(p1: Any?, p2: Any?): Any? {
        val colors = sixth as AppColors
        val orderSettings = fifth as androidx.compose.runtime.State<OrderSettings?>
        val error = first as androidx.compose.runtime.State<String?>
        val openingDays = second as androidx.compose.runtime.snapshots.SnapshotStateList<*>
        val saving = third as androidx.compose.runtime.MutableState<Boolean>
        val cutoff = fourth as androidx.compose.runtime.MutableState<LocalTime>
        val composer = p1 as androidx.compose.runtime.Composer
        val changed = p2 as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            val measurePolicy = i1.s_2.a(i1.i_2.g(8f), w2.c_2.Y, composer, 6)
            val keyHash = composer.T.hashCode()
            val localMap = composer.l()
            val modifier = w2.a_2.c(composer, androidx.compose.ui.Modifier)
            val constructor = v3.j_2.b
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            k2.b_2.D(measurePolicy, composer, v3.j_2.f)
            k2.b_2.D(localMap, composer, v3.j_2.e)
            val setKeyHash = v3.j_2.g
            if (composer.S || composer.O() != keyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
            }
            k2.b_2.D(modifier, composer, v3.j_2.d)
            // Show a progress indicator while neither the settings nor an error have arrived.
            if (orderSettings.value == null && error.value == null) {
                composer.a0(-946860258)
                h2.m7_2.b(null, colors.primary, 0.0f, 0L, 0, composer, 0, 29)
            } else {
                composer.a0(680064824)
            }
            composer.p(false)
            // Opening days and the cutoff dropdown appear only once settings exist. The error
            // below is checked on its own, so loaded settings and an error line can show together.
            if (orderSettings.value != null) {
                composer.a0(712221403)
                val daysTitle = n3.c_2.u0(R.string.bipe_order_opening_days, composer)
                val daysStyle = (composer.j(h2.na_2.a) as androidx.compose.material3.Typography).m
                h2.ga_2.b(daysTitle, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                    daysStyle, composer, 0, 0, 65530)
                i1.c_2.c(null, i1.i_2.g(6f), null, null, 0, 0,
                    s2.h_2.d(624514305, OpeningDaysContent(openingDays, saving, 0), composer), composer, 1572912, 61)
                val cutoffLabel = n3.c_2.u0(R.string.bipe_order_cutoff, composer)
                val cutoffText = TimeFormats.formatTime(cutoff.value)
                // Cutoff choices always come from the full CutoffTimes.times list. Unlike the
                // agenda end list, nothing filters them by another value.
                val cutoffOptions = CutoffTimes.times.map { time -> Pair(time, TimeFormats.formatTime(time)) }
                // While saving is true the cutoff dropdown is disabled. The opening-days content
                // is built with the same saving state.
                val enabled = !saving.value
                var onCutoffSelected = composer.O()
                if (onCutoffSelected === androidx.compose.runtime.Composer.Empty) {
                    onCutoffSelected = TimeUpdate(cutoff, 28)
                    composer.k0(onCutoffSelected)
                }
                SettingsWidgets.timeDropdown(cutoffLabel, cutoffText, cutoffOptions, enabled,
                    onCutoffSelected as (LocalTime) -> Unit, composer, 24576, 0)
            } else {
                composer.a0(680064824)
            }
            composer.p(false)
            val errorText = error.value
            if (errorText == null) {
                composer.a0(713227848)
            } else {
                composer.a0(713227849)
                h2.ga_2.b(errorText, null, colors.error, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 0, 0, 131066)
            }
            composer.p(false)
            composer.p(true)
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Tag 11: one clickable row per entry, in list order. An empty list draws an empty column.
     */
    private fun renderEntryList(p1: Any?, p2: Any?): Any? {
        val entries = first as ArrayList<Entry>
        val controller = second as SelectionController
        val selectedId = fourth as String
        val selection = fifth as androidx.compose.runtime.MutableState<*>
        val colors = sixth as AppColors
        val rowState = third as androidx.compose.runtime.MutableState<*>
        val composer = p1 as androidx.compose.runtime.Composer
        val changed = p2 as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            val measurePolicy = i1.s_2.a(i1.i_2.c, w2.c_2.Y, composer, 0)
            val keyHash = composer.T.hashCode()
            val localMap = composer.l()
            val modifierCompanion = androidx.compose.ui.Modifier
            val modifier = w2.a_2.c(composer, modifierCompanion)
            val constructor = v3.j_2.b
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            k2.b_2.D(measurePolicy, composer, v3.j_2.f)
            k2.b_2.D(localMap, composer, v3.j_2.e)
            val setKeyHash = v3.j_2.g
            if (composer.S || composer.O() != keyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
            }
            k2.b_2.D(modifier, composer, v3.j_2.d)
            composer.a0(-514013262)
            for (entry in entries) {
                // Each row's click handler is rebuilt when the controller, the selected id or that
                // entry differs. The selection and row states are passed in but not checked.
                val invalid = composer.h(controller) or composer.f(selectedId) or composer.h(entry)
                var onClick = composer.O()
                if (invalid || onClick === androidx.compose.runtime.Composer.Empty) {
                    val click = SelectEntryClick(controller, selectedId, entry, selection, 11)
                    composer.k0(click)
                    onClick = click
                }
                h2.r7_2.i(onClick as () -> Unit, androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f),
                    false, null, null, null,
                    s2.h_2.d(20788556, EntryRowContent(entry, colors, rowState, 25), composer), composer,
                    805306416, 508)
            }
            composer.p(false)
            composer.p(true)
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Tag 15: notification levels as a scrollable list of selectable rows under a header.
     */
    private fun renderNotificationSettings(p1: Any?, p2: Any?): Any? {
        val onBack = first as () -> Unit
        val options = second as androidx.compose.runtime.State<List<NotificationOption>>
        val model = third as NotificationSettingsModel
        val selected = fourth as androidx.compose.runtime.State<NotificationLevel?>
        val saving = fifth as androidx.compose.runtime.State<Boolean>
        val colors = sixth as AppColors
        val composer = p1 as androidx.compose.runtime.Composer
        val changed = p2 as Int
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            val scrollModifier = k5.e_2.Z(i1.c_2.m(androidx.compose.ui.Modifier.fillMaxSize()), k5.e_2.J(composer))
            val columnPolicy = i1.s_2.a(i1.i_2.c, w2.c_2.Y, composer, 0)
            val keyHash = composer.T.hashCode()
            val localMap = composer.l()
            val modifier = w2.a_2.c(composer, scrollModifier)
            val constructor = v3.j_2.b
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            k2.b_2.D(columnPolicy, composer, v3.j_2.f)
            k2.b_2.D(localMap, composer, v3.j_2.e)
            val setKeyHash = v3.j_2.g
            if (composer.S || composer.O() != keyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
            }
            k2.b_2.D(modifier, composer, v3.j_2.d)
            SettingsRows.header(n3.c_2.u0(R.string.bipe_settings_notifications, composer), onBack, null, null,
                composer, 0, 12)
            composer.a0(393558863)
            for (option in options.value) {
                val selectedLevel = selected.value
                val level = option.level
                // The match uses identity. A null selection matches no option, so no row shows the
                // check mark.
                val isSelected = selectedLevel === level
                // The legacy mentions level stays visible but cannot be chosen.
                val enabled = !saving.value && level !== NotificationLevel.MENTIONS_LEGACY
                val modifierCompanion = androidx.compose.ui.Modifier
                val rowBase = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
                val role = d4.i_2(3)
                // Each option gets its own handler, rebuilt when the model or that option differs.
                val invalid = composer.h(model) or composer.f(option)
                var onClick = composer.O()
                val empty = androidx.compose.runtime.Composer.Empty
                if (invalid || onClick === empty) {
                    onClick = PairClick(28, model, option)
                    composer.k0(onClick)
                }
                val clickable = androidx.compose.foundation.a_2.d(rowBase, enabled, null, role, onClick as () -> Unit,
                    10)
                // The selection semantics are rebuilt only when isSelected flips, so the state
                // reported to accessibility services follows the check mark.
                val selectedChanged = composer.g(isSelected)
                var semantics = composer.O()
                if (selectedChanged || semantics === empty) {
                    semantics = SelectedSemantics(6, isSelected)
                    composer.k0(semantics)
                }
                val rowModifier = androidx.compose.foundation.layout.a_2.n(
                    d4.o_2.b(clickable, false, semantics as (Any?) -> Unit), 16f, 14f)
                val rowPolicy = i1.f1_2.a(i1.i_2.a, w2.c_2.W, composer, 48)
                val rowKeyHash = composer.T.hashCode()
                val rowLocals = composer.l()
                val rowNodeModifier = w2.a_2.c(composer, rowModifier)
                val rowConstructor = v3.j_2.b
                composer.d0()
                if (composer.S) {
                    composer.k(rowConstructor)
                } else {
                    composer.n0()
                }
                k2.b_2.D(rowPolicy, composer, v3.j_2.f)
                k2.b_2.D(rowLocals, composer, v3.j_2.e)
                val rowSetKeyHash = v3.j_2.g
                if (composer.S || composer.O() != rowKeyHash) {
                    org.gallarel.rustcomponents.sdk.a_2.v(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                }
                k2.b_2.D(rowNodeModifier, composer, v3.j_2.d)
                val title = n3.c_2.u0(level.titleRes, composer)
                val titleStyle = (composer.j(h2.na_2.a) as androidx.compose.material3.Typography).j
                val titleColor = colors.textPrimary
                if (!(1.0f > 0.0)) {
                    j1.a_2.a("invalid weight; must be greater than zero")
                }
                h2.ga_2.b(title, RowScopeInstance.weight(androidx.compose.ui.Modifier, 1.0f, true), titleColor, 0L, null, null, null, 0L, null, 0L, 0,
                    false, 0, 0, titleStyle, composer, 0, 0, 65528)
                if (isSelected) {
                    composer.a0(952817420)
                    val icon = k5.e_2.I(R.drawable.phosphor_check, composer)
                    h2.h4_2.a(icon, null, androidx.compose.foundation.layout.c_2.n(modifierCompanion, 18f),
                        colors.accent, composer, 432, 0)
                } else {
                    composer.a0(949006931)
                }
                composer.p(false)
                composer.p(true)
                val description = option.descriptionRes
                // The description is optional. Without it no footer is drawn for that option.
                if (description == null) {
                    composer.a0(1362886447)
                } else {
                    composer.a0(1362886448)
                    SettingsRows.footer(n3.c_2.u0(description.toInt(), composer), 0L, composer, 0, 2)
                }
                composer.p(false)
            }
            composer.p(false)
            composer.p(true)
        } else {
            composer.U()
        }
        return Unit
    }

    /**
     * Dispatches on tag. p1 is the composer and p2 the changed flags. Each branch reads the slots
     * in the layout its constructor set. Tags 3, 8 and 14 do not return inside their branch; they
     * fall through to the final return.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (tag) {
            // Tag 0 comes from the seven-argument constructor with the state in fifth. The confirm
            // handler is rebuilt when the view model, scope, target or room id differs.
            // dialogState is not part of the check.
            0 -> {
                val viewModel = first as RoomViewModel
                val scope = second as CoroutineScope
                val target = third as ActionTarget
                val roomId = fourth as String
                val dialogState = fifth as androidx.compose.runtime.MutableState<*>
                val colors = sixth as AppColors
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val invalid = composer.h(viewModel) or composer.h(scope) or composer.h(target) or
                        composer.f(roomId)
                    var onClick = composer.O()
                    if (invalid || onClick === androidx.compose.runtime.Composer.Empty) {
                        val click = ConfirmClick(viewModel, scope, dialogState, target, roomId, 1, false)
                        composer.k0(click)
                        onClick = click
                    }
                    h2.r7_2.i(onClick as () -> Unit, null, false, null, null, null,
                        s2.h_2.d(617659556, DialogLabelContent(colors, 8), composer), composer, 805306368, 510)
                } else {
                    composer.U()
                }
                return Unit
            }
            1 -> {
                val context = first as Context
                val account = second as Account
                val stateA = fifth as androidx.compose.runtime.MutableState<*>
                val stateB = third as androidx.compose.runtime.MutableState<*>
                val stateC = fourth as androidx.compose.runtime.MutableState<*>
                val colors = sixth as AppColors
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Only context and account are checked. The three states are captured when the
                    // handler is built and are not compared again.
                    val invalid = composer.h(context) or composer.h(account)
                    var onClick = composer.O()
                    if (invalid || onClick === androidx.compose.runtime.Composer.Empty) {
                        val click = ConfirmClick(context, account, stateA, stateB, stateC, 3)
                        composer.k0(click)
                        onClick = click
                    }
                    h2.r7_2.i(onClick as () -> Unit, null, false, null, null, null,
                        s2.h_2.d(1498584011, DialogLabelContent(colors, 18), composer), composer, 805306368, 510)
                } else {
                    composer.U()
                }
                return Unit
            }
            2 -> {
                val host = first as ScreenHost
                val role = second as MemberRole
                val context = third as Context
                val memberId = fourth as String
                val dialogState = fifth as androidx.compose.runtime.MutableState<*>
                val colors = sixth as AppColors
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // The role is compared by its ordinal, so a different role always rebuilds the
                    // handler.
                    val invalid = composer.h(host) or composer.d(role.ordinal) or composer.h(context) or
                        composer.f(memberId)
                    var onClick = composer.O()
                    if (invalid || onClick === androidx.compose.runtime.Composer.Empty) {
                        val click = ConfirmClick(host, role, dialogState, context, memberId, 4)
                        composer.k0(click)
                        onClick = click
                    }
                    h2.r7_2.i(onClick as () -> Unit, null, false, null, null, null,
                        s2.h_2.d(-450041727, DialogLabelContent(colors, 19), composer), composer, 805306368, 510)
                } else {
                    composer.U()
                }
                return Unit
            }
            // Tags 3, 8 and 14 pass their slots straight to a screen function. The screen call and
            // the constant passed through k2.b_2.G happen without the skip check the other
            // branches use.
            3 -> {
                val model = first as ItemListModel
                val onSelect = second as (Any?) -> Unit
                val onAdd = third as () -> Unit
                val onBack = fourth as () -> Unit
                val content = fifth as s2.c_2
                val itemContent = sixth as (Any?, Any?) -> Unit
                val composer = p1 as androidx.compose.runtime.Composer
                ItemScreens.itemList(model, onSelect, onAdd, onBack, content, itemContent, composer,
                    androidx.compose.runtime.updateChangedFlags(24577))
            }
            // Tags 4 and 5 share the Account-first constructor. Its sixth slot is a RoomBanner for
            // tag 4 and an event id string for tag 5; each branch passes that value in a different
            // argument position.
            4 -> {
                val account = second as Account
                val config = third as ScreenConfig
                val roomId = fourth as String
                val viewModel = first as RoomViewModel
                val options = fifth as ActionOptions
                val banner = sixth as RoomBanner
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val invalid = composer.h(viewModel)
                    var onBack = composer.O()
                    if (invalid || onBack === androidx.compose.runtime.Composer.Empty) {
                        onBack = RoomBackClick(viewModel, 0)
                        composer.k0(onBack)
                    }
                    RoomScreens.roomScreen(account, config, roomId, onBack as () -> Unit, null, null, null, null,
                        options, null, null, null, banner, false, null, null, composer, 0, 0, 61168)
                } else {
                    composer.U()
                }
                return Unit
            }
            5 -> {
                val account = second as Account
                val config = third as ScreenConfig
                val roomId = fourth as String
                val viewModel = first as RoomViewModel
                val options = fifth as ActionOptions
                val eventId = sixth as String
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val invalid = composer.h(viewModel)
                    var onBack = composer.O()
                    if (invalid || onBack === androidx.compose.runtime.Composer.Empty) {
                        onBack = RoomBackClick(viewModel, 3)
                        composer.k0(onBack)
                    }
                    RoomScreens.roomScreen(account, config, roomId, onBack as () -> Unit, null, null, null, null,
                        options, null, eventId, null, null, false, null, null, composer, 0, 0, 64240)
                } else {
                    composer.U()
                }
                return Unit
            }
            6 -> return renderAgendaTimes(p1, p2)
            7 -> {
                val viewModel = first as SettingsViewModel
                val editing = fifth as androidx.compose.runtime.MutableState<CatalogItem?>
                val itemsState = second as androidx.compose.runtime.State<List<*>?>
                val allItems = third as androidx.compose.runtime.State<List<CatalogItem>?>
                val stateA = fourth as androidx.compose.runtime.MutableState<*>
                val stateB = sixth as androidx.compose.runtime.MutableState<*>
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val item = editing.value
                    val items = itemsState.value
                    // The next position is one past the highest existing one. Positions 0, 3 and 5
                    // give 6. A null or empty list gives (-1) + 1 = 0.
                    val maxPosition = (allItems.value ?: emptyList()).maxOfOrNull { it.position }
                    val nextPosition = (maxPosition ?: -1) + 1
                    var onSaved = composer.O()
                    // This callback has no change check. It is rebuilt only while the value read
                    // back is `empty`, so it keeps the first stateA, editing and stateB it was
                    // given.
                    if (onSaved === androidx.compose.runtime.Composer.Empty) {
                        onSaved = ItemSavedCallback(stateA, editing, stateB, 1)
                        composer.k0(onSaved)
                    }
                    SettingsWidgets.itemEditor(viewModel, item, items, nextPosition, null, onSaved as (Any?) -> Unit,
                        composer, 196608, 16)
                } else {
                    composer.U()
                }
                return Unit
            }
            8 -> {
                val viewModel = first as SettingsViewModel
                val title = fourth as String
                val selectedIds = second as Set<*>
                val onToggle = third as (Any?) -> Unit
                val onDismiss = fifth as () -> Unit
                val onConfirm = sixth as (Any?) -> Unit
                val composer = p1 as androidx.compose.runtime.Composer
                SettingsWidgets.optionsSelector(viewModel, title, selectedIds, onToggle, onDismiss, onConfirm,
                    composer, androidx.compose.runtime.updateChangedFlags(1))
            }
            9 -> {
                val onSave = first as (Any?) -> Unit
                val editor = second as EntryEditor
                val viewModel = third as SettingsViewModel
                val entry = fourth as Entry
                val nameState = fifth as androidx.compose.runtime.MutableState<String>
                val dialogState = sixth as androidx.compose.runtime.MutableState<*>
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                var enabled = false
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // The save button needs a non-blank name of at most 60 characters after
                    // trimming. "  abc  " counts as 3 and is accepted. Sixty-one non-space
                    // characters are rejected. On the skip path enabled stays false, but nothing
                    // is drawn then.
                    if (!nameState.value.isBlank() && nameState.value.trim().length <= 60) {
                        enabled = true
                    }
                    // The handler is rebuilt when the save callback, editor, view model, entry or
                    // name state differs.
                    val invalid = composer.f(onSave) or composer.h(editor) or composer.h(viewModel) or
                        composer.h(entry) or composer.f(nameState)
                    var onClick = composer.O()
                    if (invalid || onClick === androidx.compose.runtime.Composer.Empty) {
                        val click = SaveEntryClick(onSave, dialogState, editor, viewModel, entry, nameState, 9)
                        composer.k0(click)
                        onClick = click
                    }
                    h2.r7_2.i(onClick as () -> Unit, null, enabled, null, null, null, SettingsWidgets.saveButtonLabel,
                        composer, 805306368, 506)
                } else {
                    composer.U()
                }
                return Unit
            }
            10 -> return renderOrderSettings(p1, p2)
            11 -> return renderEntryList(p1, p2)
            14 -> {
                val details = first as ItemDetails
                val account = second as Account
                val profile = third as ProfileSummary
                val config = fourth as ScreenConfig
                val onBack = fifth as () -> Unit
                val onResult = sixth as (Any?) -> Unit
                val composer = p1 as androidx.compose.runtime.Composer
                ClaimScreens.claimScreen(details, account, profile, config, onBack, onResult, composer,
                    androidx.compose.runtime.updateChangedFlags(1))
            }
            15 -> return renderNotificationSettings(p1, p2)
            else -> {
                // Tag 16 and any tag outside 0–15 land here. The casts assume the HandleViewModel
                // constructor's layout: onClose in second, state in third, pendingMove in fourth,
                // showRemoveDialog in fifth.
                val viewModel = first as HandleViewModel
                val colors = sixth as AppColors
                val mutedColor = colors.surfaceMuted
                val primaryColor = colors.primary
                val onClose = second as () -> Unit
                val state = third as androidx.compose.runtime.State<HandleState>
                val showRemoveDialog = fifth as androidx.compose.runtime.MutableState<Boolean>
                val pendingMove = fourth as androidx.compose.runtime.MutableState<HandleOption?>
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                val shouldRender = composer.R(changed and 1, (changed and 3) != 2)
                if (shouldRender) {
                    val screenModifier = androidx.compose.foundation.layout.a_2.m(
                        i1.c_2.m(androidx.compose.ui.Modifier.fillMaxSize()), 24f)
                    val spacing = 12f
                    val columnPolicy = i1.s_2.a(i1.i_2.g(spacing), w2.c_2.Y, composer, 6)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val columnModifier = w2.a_2.c(composer, screenModifier)
                    val constructor = v3.j_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = v3.j_2.f
                    k2.b_2.D(columnPolicy, composer, setMeasurePolicy)
                    val setLocals = v3.j_2.e
                    k2.b_2.D(localMap, composer, setLocals)
                    val setKeyHash = v3.j_2.g
                    if (composer.S || composer.O() != keyHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = v3.j_2.d
                    k2.b_2.D(columnModifier, composer, setModifier)
                    val headerPolicy = i1.f1_2.a(i1.i_2.a, w2.c_2.W, composer, 48)
                    val headerKeyHash = composer.T.hashCode()
                    val headerLocals = composer.l()
                    val modifierCompanion = androidx.compose.ui.Modifier
                    val headerModifier = w2.a_2.c(composer, modifierCompanion)
                    composer.d0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(headerPolicy, composer, setMeasurePolicy)
                    k2.b_2.D(headerLocals, composer, setLocals)
                    if (composer.S || composer.O() != headerKeyHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(headerKeyHash, composer, headerKeyHash, setKeyHash)
                    }
                    k2.b_2.D(headerModifier, composer, setModifier)
                    val title = n3.c_2.u0(R.string.bipe_signup_handle, composer)
                    val typography = h2.na_2.a
                    val titleStyle = (composer.j(typography) as androidx.compose.material3.Typography).f
                    val titleWeight = k4.k_2.R
                    val titleColor = colors.textPrimary
                    if (!(1.0f > 0.0)) {
                        j1.a_2.a("invalid weight; must be greater than zero")
                    }
                    h2.ga_2.b(title, RowScopeInstance.weight(androidx.compose.ui.Modifier, 1.0f, true), titleColor, 0L, null, titleWeight, null, 0L,
                        null, 0L, 0, false, 0, 0, titleStyle, composer, 196608, 0, 65496)
                    val closeText = n3.c_2.u0(R.string.bipe_app_close, composer)
                    val closeColor = colors.accent
                    val closeModifier = androidx.compose.foundation.a_2.d(Modifiers.touchTarget(modifierCompanion),
                        false, null, d4.i_2(0), onClose, 11)
                    val smallPadding = 8f
                    h2.ga_2.b(closeText, androidx.compose.foundation.layout.a_2.m(closeModifier, smallPadding),
                        closeColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131064)
                    composer.p(true)
                    val placeholder = n3.c_2.u0(R.string.bipe_handle_placeholder, composer)
                    val input = state.value.input
                    val invalidEdit = composer.h(viewModel)
                    var onEdit = composer.O()
                    val empty = androidx.compose.runtime.Composer.Empty
                    if (invalidEdit || onEdit === empty) {
                        // A bound reference to editHandle is the field's change handler. It is
                        // rebuilt when the view model differs.
                        val reference = viewModel::editHandle
                        composer.k0(reference)
                        onEdit = reference
                    }
                    val editHandle = onEdit as KFunction1<String, Unit>
                    val cooldownUntil = state.value.cooldownUntil
                    // The field stays locked while a handle change cooldown is running.
                    val fieldEnabled = !(cooldownUntil != null && cooldownUntil.isAfter(Instant.now()))
                    val fieldStyle = g4.n0_2.a((composer.j(typography) as androidx.compose.material3.Typography).j, colors.textPrimary, 0L, null,
                        null, 0L, 0L, null, 16777214)
                    val cursorBrush = d3.p0_2(primaryColor)
                    val fieldBackground = androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), mutedColor,
                        q1.e_2.b(spacing))
                    val fieldPadding = 14f
                    val paddedField = androidx.compose.foundation.layout.a_2.m(fieldBackground, fieldPadding)
                    val placeholderChanged = composer.f(placeholder)
                    var fieldSemantics = composer.O()
                    if (placeholderChanged || fieldSemantics === empty) {
                        fieldSemantics = ContentDescription(placeholder, 3)
                        composer.k0(fieldSemantics)
                    }
                    val fieldModifier = d4.o_2.b(paddedField, false, fieldSemantics as (Any?) -> Unit)
                    r1.i_2.a(input, editHandle, fieldModifier, fieldEnabled, fieldStyle, null, null, true, 0, 0, null,
                        null, null, cursorBrush,
                        s2.h_2.d(1085255161, HandleFieldDecoration(colors, placeholder, state, 1), composer),
                        composer, 100663296, 196608, 16080)
                    val current = state.value
                    val viewContext = viewModel.context
                    val cooldown = current.cooldownUntil
                    val footer: String
                    // An active cooldown replaces every status message in the footer. DateUtils
                    // flags 17 are FORMAT_SHOW_TIME (1) plus FORMAT_SHOW_DATE (16), so the footer
                    // shows both date and time.
                    if (cooldown != null && cooldown.isAfter(Instant.now())) {
                        footer = viewContext.getString(R.string.bipe_handle_cooldown_until,
                            DateUtils.formatDateTime(viewContext, cooldown.toEpochMilli(), 17))
                    } else {
                        // The mapping is by the enum's ordinal, not its name. Reordering
                        // HandleStatus changes which text each status gets. An ordinal above 9
                        // throws NoWhenBranchMatchedException.
                        footer = when (current.status.ordinal) {
                            0, 8, 9 -> viewContext.getString(R.string.bipe_handle_screen_footer)
                            1 -> HandleError.TOO_SHORT.message(viewContext)
                            2 -> HandleError.TOO_LONG.message(viewContext)
                            3 -> HandleError.INVALID_CHARACTERS.message(viewContext)
                            4 -> viewContext.getString(R.string.bipe_handle_checking)
                            5 -> viewContext.getString(R.string.bipe_handle_available)
                            6 -> HandleError.RESERVED.message(viewContext)
                            7 -> HandleError.TAKEN.message(viewContext)
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    val footerStyle = (composer.j(typography) as androidx.compose.material3.Typography).l
                    val status = state.value.status
                    // The colour follows only the status list. A cooldown footer therefore takes
                    // the error colour whenever the status is one of these five.
                    h2.ga_2.b(footer, null,
                        if (listOf(HandleStatus.TOO_SHORT, HandleStatus.TOO_LONG, HandleStatus.INVALID_CHARACTERS,
                                HandleStatus.RESERVED, HandleStatus.TAKEN).contains(status)) colors.error
                        else colors.textSecondary,
                        0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, footerStyle, composer, 0, 0, 65530)
                    val invalidEffect = composer.h(viewModel)
                    var screenEffect = composer.O()
                    if (invalidEffect || screenEffect === empty) {
                        screenEffect = HandleEffect(viewModel, null, 2)
                        composer.k0(screenEffect)
                    }
                    k2.b_2.h(Unit, composer, screenEffect as suspend CoroutineScope.() -> Unit)
                    // Suggestions appear only when the input is empty and the list is not. Typing
                    // a single character hides them.
                    if (state.value.input.length == 0 && !state.value.suggestions.isEmpty()) {
                        composer.a0(100590793)
                        val suggestionsTitle = n3.c_2.u0(R.string.bipe_handle_suggestions, composer)
                        val suggestionsStyle = (composer.j(typography) as androidx.compose.material3.Typography).l
                        h2.ga_2.b(suggestionsTitle, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, suggestionsStyle, composer, 0, 0, 65530)
                        val chipsPolicy = i1.f1_2.a(i1.i_2.g(smallPadding), w2.c_2.V, composer, 6)
                        val chipsKeyHash = composer.T.hashCode()
                        val chipsLocals = composer.l()
                        val chipsModifier = w2.a_2.c(composer, modifierCompanion)
                        composer.d0()
                        if (composer.S) {
                            composer.k(constructor)
                        } else {
                            composer.n0()
                        }
                        k2.b_2.D(chipsPolicy, composer, setMeasurePolicy)
                        k2.b_2.D(chipsLocals, composer, setLocals)
                        if (composer.S || composer.O() != chipsKeyHash) {
                            org.gallarel.rustcomponents.sdk.a_2.v(chipsKeyHash, composer, chipsKeyHash, setKeyHash)
                        }
                        k2.b_2.D(chipsModifier, composer, setModifier)
                        composer.a0(1267878790)
                        for (suggestion in state.value.suggestions) {
                            val chipLabel = w.r_2.d("@", suggestion)
                            val chipStyle = (composer.j(h2.na_2.a) as androidx.compose.material3.Typography).k
                            val chipColor = colors.accent
                            val chipBackground = androidx.compose.foundation.a_2.b(modifierCompanion,
                                colors.chipBackground, q1.e_2.a(50))
                            val chipRole = d4.i_2(0)
                            // Each suggestion chip has its own handler, rebuilt when the view
                            // model or that suggestion differs.
                            val invalid = composer.h(viewModel) or composer.f(suggestion)
                            var onPick = composer.O()
                            if (invalid || onPick === empty) {
                                onPick = ArgClick(7, viewModel, suggestion)
                                composer.k0(onPick)
                            }
                            h2.ga_2.b(chipLabel,
                                androidx.compose.foundation.layout.a_2.n(
                                    androidx.compose.foundation.a_2.d(chipBackground, false, null, chipRole,
                                        onPick as () -> Unit, 11), spacing, 6f),
                                chipColor, 0L, null, null, null, 0L, null, 0L, 0, false, 1, 0, chipStyle, composer, 0,
                                3072, 57336)
                        }
                        g.a_2.y(composer, false, true, false)
                    } else {
                        composer.a0(82467852)
                        composer.p(false)
                    }
                    val errorMessage = state.value.errorMessage
                    if (errorMessage == null) {
                        composer.a0(101544848)
                    } else {
                        composer.a0(101544849)
                        val errorStyle = (composer.j(h2.na_2.a) as androidx.compose.material3.Typography).l
                        h2.ga_2.b(errorMessage, null, colors.error, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            errorStyle, composer, 0, 0, 65530)
                    }
                    composer.p(false)
                    // A saved message appears only while saveStatus is SAVED and the message is
                    // non-null.
                    if (state.value.saveStatus === SaveStatus.SAVED) {
                        composer.a0(834565680)
                        val savedMessage = state.value.savedMessage
                        if (savedMessage == null) {
                            composer.a0(101732305)
                        } else {
                            composer.a0(101732306)
                            val savedStyle = (composer.j(h2.na_2.a) as androidx.compose.material3.Typography).l
                            h2.ga_2.b(savedMessage, null, colors.success, 0L, null, null, null, 0L, null, 0L, 0, false,
                                0, 0, savedStyle, composer, 0, 0, 65530)
                        }
                        composer.p(false)
                    } else {
                        composer.a0(82467852)
                    }
                    composer.p(false)
                    val canContinue: Boolean
                    // Continue is allowed only for an AVAILABLE handle with no save in progress.
                    // Any other status, or SAVING, disables it.
                    if (state.value.status === HandleStatus.AVAILABLE &&
                        state.value.saveStatus !== SaveStatus.SAVING
                    ) {
                        canContinue = true
                    } else {
                        canContinue = false
                    }
                    // The background, the clickable flag and the text colour below all use
                    // canContinue, so the button looks disabled exactly when it ignores taps.
                    val buttonBackground = androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f),
                        if (!canContinue) mutedColor else primaryColor, q1.e_2.b(fieldPadding))
                    val buttonRole = d4.i_2(0)
                    // The continue handler is rebuilt when the view model or onClose differs.
                    val invalidContinue = composer.h(viewModel) or composer.f(onClose)
                    var onContinue = composer.O()
                    if (invalidContinue || onContinue === empty) {
                        onContinue = ArgClick(8, viewModel, onClose)
                        composer.k0(onContinue)
                    }
                    val buttonModifier = androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.foundation.a_2.d(buttonBackground, canContinue, null, buttonRole,
                            onContinue as () -> Unit, 10), 0.0f, fieldPadding, 1)
                    val boxPolicy = i1.n_2.d(w2.c_2.Q, false)
                    val boxKeyHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxModifier = w2.a_2.c(composer, buttonModifier)
                    val boxConstructor = v3.j_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(boxConstructor)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(boxPolicy, composer, v3.j_2.f)
                    k2.b_2.D(boxLocals, composer, v3.j_2.e)
                    val boxSetKeyHash = v3.j_2.g
                    if (composer.S || composer.O() != boxKeyHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(boxKeyHash, composer, boxKeyHash, boxSetKeyHash)
                    }
                    k2.b_2.D(boxModifier, composer, v3.j_2.d)
                    val continueText = n3.c_2.u0(R.string.bipe_action_continue, composer)
                    val continueStyle = (composer.j(h2.na_2.a) as androidx.compose.material3.Typography).h
                    h2.ga_2.b(continueText, null, if (canContinue) colors.onPrimary else colors.textDisabled, 0L, null,
                        null, null, 0L, null, 0L, 0, false, 0, 0, continueStyle, composer, 0, 0, 65530)
                    composer.p(true)
                    val currentHandle = state.value.currentHandle
                    // Removing and moving a handle only make sense with a current handle. Without
                    // one, this block, its dialogs and the move list are all skipped.
                    if (currentHandle != null) {
                        composer.a0(102700467)
                        val removeText = n3.c_2.u0(R.string.bipe_handle_remove, composer)
                        val removeColor = colors.error
                        val removeBase = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
                        val removeRole = d4.i_2(0)
                        var onRemove = composer.O()
                        // The remove link and the dialog's dismiss both work on showRemoveDialog,
                        // with their own tags 13 and 14. Neither handler has a change check.
                        if (onRemove === empty) {
                            onRemove = StateToggle(showRemoveDialog, 13)
                            composer.k0(onRemove)
                        }
                        val removeModifier = androidx.compose.foundation.a_2.d(removeBase, false, null, removeRole,
                            onRemove as () -> Unit, 11)
                        val rowPadding = 10f
                        h2.ga_2.b(removeText, androidx.compose.foundation.layout.a_2.o(removeModifier, 0.0f,
                            rowPadding, 1), removeColor, 0L, null, null, null, 0L, r4.k_2.a(), 0L, 0, false, 0, 0,
                            null, composer, 0, 0, 130552)
                        if (showRemoveDialog.value) {
                            composer.a0(103018868)
                            var onDismissRemove = composer.O()
                            if (onDismissRemove === empty) {
                                onDismissRemove = StateToggle(showRemoveDialog, 14)
                                composer.k0(onDismissRemove)
                            }
                            h2.r7_2.a(onDismissRemove as () -> Unit,
                                s2.h_2.d(-1536686032, ConfirmContent(viewModel, showRemoveDialog, colors, 25),
                                    composer), null,
                                s2.h_2.d(1569488690, CancelContent(showRemoveDialog, 3), composer), null, null,
                                s2.h_2.d(1933783477, RemoveDialogText(currentHandle, 2), composer), null, 0L, 0L, 0L,
                                0L, 0.0f, null, composer, 1575990, 16308)
                        } else {
                            composer.a0(82467852)
                        }
                        composer.p(false)
                        composer.a0(834631532)
                        // Move rows are disabled while a save is SAVING. Each row's handler takes
                        // that option and pendingMove and is rebuilt when the option differs.
                        for (option in state.value.movableHandles) {
                            val centered = w2.c_2.Z
                            val optionBase = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
                            val optionEnabled = state.value.saveStatus !== SaveStatus.SAVING
                            val optionRole = d4.i_2(0)
                            val optionChanged = composer.f(option)
                            var onMove = composer.O()
                            if (optionChanged || onMove === empty) {
                                onMove = ArgClick(10, option, pendingMove)
                                composer.k0(onMove)
                            }
                            val optionModifier = androidx.compose.foundation.layout.a_2.o(
                                androidx.compose.foundation.a_2.d(optionBase, optionEnabled, null, optionRole,
                                    onMove as () -> Unit, 10), 0.0f, rowPadding, 1)
                            val optionPolicy = i1.s_2.a(i1.i_2.c, centered, composer, 48)
                            val optionKeyHash = composer.T.hashCode()
                            val optionLocals = composer.l()
                            val optionNodeModifier = w2.a_2.c(composer, optionModifier)
                            val optionConstructor = v3.j_2.b
                            composer.d0()
                            if (composer.S) {
                                composer.k(optionConstructor)
                            } else {
                                composer.n0()
                            }
                            k2.b_2.D(optionPolicy, composer, v3.j_2.f)
                            k2.b_2.D(optionLocals, composer, v3.j_2.e)
                            val optionSetKeyHash = v3.j_2.g
                            if (composer.S || composer.O() != optionKeyHash) {
                                org.gallarel.rustcomponents.sdk.a_2.v(optionKeyHash, composer, optionKeyHash,
                                    optionSetKeyHash)
                            }
                            k2.b_2.D(optionNodeModifier, composer, v3.j_2.d)
                            h2.ga_2.b(n3.c_2.u0(R.string.bipe_handle_move_action, composer), null, colors.accent, 0L,
                                null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                            val optionStyle = (composer.j(h2.na_2.a) as androidx.compose.material3.Typography).l
                            h2.ga_2.b(option.label, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0,
                                false, 0, 0, optionStyle, composer, 0, 0, 65530)
                            composer.p(true)
                        }
                        composer.p(false)
                        // The move dialog shows while pendingMove is non-null. It sits inside the
                        // current-handle block, so a pending move with no current handle shows no
                        // dialog.
                        val moveTarget = pendingMove.value
                        if (moveTarget == null) {
                            composer.a0(104466350)
                            composer.p(false)
                        } else {
                            composer.a0(104466351)
                            var onDismissMove = composer.O()
                            if (onDismissMove === empty) {
                                onDismissMove = StateToggle(pendingMove, 16)
                                composer.k0(onDismissMove)
                            }
                            h2.r7_2.a(onDismissMove as () -> Unit,
                                s2.h_2.d(905679688, ConfirmContent(viewModel, moveTarget, pendingMove, 24), composer),
                                null, s2.h_2.d(-987004922, CancelContent(pendingMove, 2), composer), null,
                                s2.h_2.d(1415277764, MoveDialogTitle(12, currentHandle, moveTarget), composer),
                                HandleDialogs.moveDialogText, null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598,
                                16276)
                            composer.p(false)
                        }
                    } else {
                        composer.a0(82467852)
                    }
                    composer.p(false)
                    // This effect is keyed on currentHandle, unlike the one above, which takes
                    // Unit.
                    val handleKey = state.value.currentHandle
                    val invalidLoad = composer.h(viewModel)
                    var loadEffect = composer.O()
                    if (invalidLoad || loadEffect === empty) {
                        loadEffect = HandleEffect(viewModel, null, 1)
                        composer.k0(loadEffect)
                    }
                    k2.b_2.h(handleKey, composer, loadEffect as suspend CoroutineScope.() -> Unit)
                    composer.p(true)
                } else {
                    composer.U()
                }
                return Unit
            }
        }
        return Unit
    }

    /**
     * A generic constructor. The caller picks the tag and gives four plain values plus two
     * functions for fifth and sixth. The Int before the tag is ignored.
     */
    constructor(
        a: Any?,
        b: Any?,
        c: Any?,
        d: Any?,
        e: Function<*>,
        f: Function<*>,
        unused: Int,
        tag: Int,
    ) {
        this.tag = tag
        first = a
        second = b
        third = c
        fourth = d
        fifth = e
        sixth = f
    }

    /**
     * A generic constructor for branches that expect a state in fifth, such as the dialog state
     * for tag 0 and the name state for tag 9.
     */
    constructor(a: Any?, b: Any?, c: Any?, d: Any?, state: androidx.compose.runtime.MutableState<*>, f: Any?, tag: Int) {
        this.tag = tag
        first = a
        second = b
        third = c
        fourth = d
        fifth = state
        sixth = f
    }

    /**
     * Tag 11 layout: selectedId goes to fourth and rowState to third, matching the reads in
     * renderEntryList.
     */
    constructor(
        entries: ArrayList<*>,
        controller: SelectionController,
        selectedId: String,
        selection: androidx.compose.runtime.MutableState<*>,
        colors: AppColors,
        rowState: androidx.compose.runtime.MutableState<*>,
    ) {
        tag = 11
        first = entries
        second = controller
        fourth = selectedId
        fifth = selection
        sixth = colors
        third = rowState
    }

    /**
     * Layout for tags 4 and 5: viewModel goes to first even though it is the fourth argument.
     * extra goes to sixth.
     */
    constructor(
        account: Account,
        config: ScreenConfig,
        roomId: String,
        viewModel: RoomViewModel,
        options: ActionOptions,
        extra: Any?,
        tag: Int,
    ) {
        this.tag = tag
        second = account
        third = config
        fourth = roomId
        first = viewModel
        fifth = options
        sixth = extra
    }

    /**
     * Tag 6 layout: times go to second, startTime to fifth, endTime to third and error to fourth,
     * matching the reads in renderAgendaTimes.
     */
    constructor(
        day: AgendaDay,
        colors: AppColors,
        times: List<*>,
        startTime: androidx.compose.runtime.MutableState<*>,
        endTime: androidx.compose.runtime.MutableState<*>,
        error: androidx.compose.runtime.MutableState<*>,
    ) {
        tag = 6
        first = day
        sixth = colors
        second = times
        fifth = startTime
        third = endTime
        fourth = error
    }

    /**
     * Tag 8 layout: title goes to fourth and selectedIds to second. The trailing Int is ignored.
     */
    constructor(
        viewModel: SettingsViewModel,
        title: String,
        selectedIds: Set<*>,
        onToggle: Function1<*, *>,
        onDismiss: Function0<*>,
        onConfirm: Function1<*, *>,
        unused: Int,
    ) {
        tag = 8
        first = viewModel
        fourth = title
        second = selectedIds
        third = onToggle
        fifth = onDismiss
        sixth = onConfirm
    }

    /**
     * Tag 7 layout: editing goes to fifth, the item list state to second, all items to third, and
     * the two extra states to fourth and sixth.
     */
    constructor(
        viewModel: SettingsViewModel,
        editing: androidx.compose.runtime.MutableState<*>,
        itemsState: androidx.compose.runtime.MutableState<*>,
        allItems: androidx.compose.runtime.MutableState<*>,
        stateA: androidx.compose.runtime.MutableState<*>,
        stateB: androidx.compose.runtime.MutableState<*>,
    ) {
        tag = 7
        first = viewModel
        fifth = editing
        second = itemsState
        third = allItems
        fourth = stateA
        sixth = stateB
    }

    /**
     * Tag 16 layout: pendingMove goes to fourth and showRemoveDialog to fifth, matching the reads
     * in the handle-screen branch.
     */
    constructor(
        viewModel: HandleViewModel,
        colors: AppColors,
        onClose: Function0<*>,
        state: androidx.compose.runtime.MutableState<*>,
        showRemoveDialog: androidx.compose.runtime.MutableState<*>,
        pendingMove: androidx.compose.runtime.MutableState<*>,
    ) {
        tag = 16
        first = viewModel
        sixth = colors
        second = onClose
        third = state
        fifth = showRemoveDialog
        fourth = pendingMove
    }

    /**
     * Tag 10 layout: error goes to first and orderSettings to fifth, matching the reads in
     * renderOrderSettings.
     */
    constructor(
        colors: AppColors,
        orderSettings: androidx.compose.runtime.MutableState<*>,
        error: androidx.compose.runtime.MutableState<*>,
        openingDays: androidx.compose.runtime.snapshots.SnapshotStateList<*>,
        saving: androidx.compose.runtime.MutableState<*>,
        cutoff: androidx.compose.runtime.MutableState<*>,
    ) {
        tag = 10
        sixth = colors
        fifth = orderSettings
        first = error
        second = openingDays
        third = saving
        fourth = cutoff
    }
}
