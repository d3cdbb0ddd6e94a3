/*
 * Routes one incoming value to one of many targets, chosen by an integer variant fixed when the
 * object is built. Each branch casts the receiver and the argument to the types that variant
 * expects. It then writes the value into input holders, replaces fields of immutable settings
 * state through copy, or launches coroutine tasks on the receiver's scope. Several settings
 * branches show the new value in state first and then hand the earlier value to runWithRollback
 * alongside the task. A mismatched variant, receiver or argument type fails with a
 * ClassCastException at call time, and every branch that completes returns Unit.
 */
package app.actions

import android.app.NotificationManager
import app.appearance.AppIcon
import app.appearance.AppIconManager
import app.chat.JoinGroupViewModel
import app.chat.PinError
import app.chat.PinScreen
import app.chat.PinStep
import app.chat.ui.ToggleSyncTask
import app.chat.ui.VoiceMessageRecorder
import app.dispatch.SuspendTaskLambda
import app.interaction.ActionValueHolder
import app.dispatch3.ActivityController
import app.interaction.model.TrackedEntry
import app.model.WorkSchedule
import app.notifications.ApplyOptionTask
import app.notifications.FlagAction
import app.notifications.FlagUpdateTask
import app.notifications.NotificationOption
import app.notifications.NotificationSettingsStore
import app.notifications.SoundMode as NotificationSound
import app.notifications.RestoreOption
import app.notifications.SystemSetting
import app.notifications.WorkHoursEditor
import app.order.CoroutineLauncherHolder
import app.pin.PinRules
import app.recovery.ClaimState
import app.recovery.KeyState
import app.recovery.LoginSubmitCoroutine
import app.recovery.QrLoginController
import app.recovery.RecoveryViewModel
import app.text.TextLimits
import app.theme.IllegalInviteStatusException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The variant picks the branch in invoke, and receiver is the object that branch casts and acts
 * on; variant 25 never reads receiver, so it may be null there.
 */
class ActionDispatcher(private val variant: Int, private val receiver: Any?): (Any?) -> Any? {
    /**
     * The when has no numbered case after 28, so any variant outside 0 to 28 falls to the final
     * branch, which submits the string to a JoinGroupViewModel.
     */
    override fun invoke(p1: Any?): Any? = when (variant) {
        0 -> { (receiver as InviteField).query.value = (p1 as String); Unit }
        1 -> { (receiver as VoiceMessageRecorder).text.value = (p1 as String); Unit }
        2 -> {
            val flag = p1 as Boolean
            val controller = receiver as ActivityController
            val entries = controller.entries
            // True only activates the controller; false launches one ActionValueHolder task per
            // filled entry when a source is present, then always clears the entries and resets
            // input.
            if (flag) controller.onActivated()
            else {
                if (controller.source != null) {
                    // Walks the table group by group; a control byte below 0x80 marks a filled slot.
                    val values = entries.values
                    val metadata = entries.metadata
                    // Metadata is read as 64-bit words of eight control bytes, one word per group,
                    // and lastGroup is the index of the final group scanned; fewer than two words
                    // means nothing is walked.
                    val lastGroup = metadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var control = metadata[group]
                            // For each byte this keeps the high bit only when the byte's high bit
                            // is set and its lowest bit is clear, so a group whose eight bytes are
                            // all 0x80 equals the mask exactly and is skipped without looking at
                            // its slots.
                            if (((control.inv() shl 7) and control and -9187201950435737472L) != -9187201950435737472L) {
                                // For group below lastGroup the difference is negative, its
                                // inverse is non-negative and the shift gives 0, so 8 slots are
                                // read; at group equal to lastGroup the inverse is -1, the shift
                                // gives 1, and only 7 slots are read.
                                val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until slots) {
                                    if ((control and 0xffL) < 128L) {
                                        // The slot's position in values is group times eight plus
                                        // slot, e.g. group 2, slot 3 reads index 19.
                                        val entry = values[(group shl 3) + slot] as TrackedEntry
                                        controller.scope().launch(block = ActionValueHolder(controller, entry, null, 0))
                                    }
                                    // Shifting right by eight bits brings the next slot's control
                                    // byte into the low byte tested above.
                                    control = control shr 8
                                }
                                // Only the final group reads fewer than eight slots, so a short
                                // count ends the walk there.
                                if (slots != 8) break
                            }
                            if (group == lastGroup) break
                            group++
                        }
                    }
                }
                // Clearing happens after the loop, so every task has already received its entry
                // before the table is emptied.
                entries.clear()
                controller.resetInput()
            }
            Unit
        }
        3 -> {
            val settings = p1 as WorkSchedule
            (receiver as NotificationSettingsStore).state.update { current ->
                current.copy(workSchedule = settings)
            }
            Unit
        }
        4 -> {
            val policy = p1 as NotificationSound
            val store = receiver as NotificationSettingsStore
            val sound = store.channels
            val session = store.account
            val userId = session.userId
            // Deleting the channel, saving the sound name under "sound." plus the user id, and
            // recreating the channel run in that order; the first exception, including a null
            // system service, skips the remaining steps and sets failed.
            val failed = runCatching {
                sound.context.getSystemService(NotificationManager::class.java)!!
                    .deleteNotificationChannel(sound.channelId(userId))
                sound.prefs.edit().putString("sound.".plus(userId), policy.name).apply()
                sound.createChannel(userId)
            }.isFailure
            // State is refreshed from currentSound whether or not the steps failed, so it shows
            // what is actually stored, and soundError flags the failure.
            store.state.update { current ->
                current.copy(selectedSound = sound.currentSound(session.userId), soundError = failed)
            }
            Unit
        }
        5 -> {
            val enabled = p1 as Boolean
            val store = receiver as NotificationSettingsStore
            val preview = store.channels
            val session = store.account
            val userId = session.userId
            // The flag is saved under "preview." plus the user id, and state is then read back
            // through isPreviewEnabled instead of copying the argument.
            preview.prefs.edit().putBoolean("preview.".plus(userId), enabled).apply()
            store.state.update { current ->
                current.copy(previewEnabled = preview.isPreviewEnabled(session.userId))
            }
            Unit
        }
        6 -> {
            val enabled = p1 as Boolean
            val store = receiver as NotificationSettingsStore
            // Variants 6 to 10 each flip one field of categories through updateCategories; while
            // categories is null the input is dropped.
            store.state.value.categories?.let { hours ->
                store.updateCategories(hours.copy(status = enabled))
            }
            Unit
        }
        7 -> {
            val enabled = p1 as Boolean
            val store = receiver as NotificationSettingsStore
            store.state.value.categories?.let { hours ->
                store.updateCategories(hours.copy(priority = enabled))
            }
            Unit
        }
        8 -> {
            val enabled = p1 as Boolean
            val store = receiver as NotificationSettingsStore
            store.state.value.categories?.let { hours ->
                store.updateCategories(hours.copy(history = enabled))
            }
            Unit
        }
        9 -> {
            val enabled = p1 as Boolean
            val store = receiver as NotificationSettingsStore
            store.state.value.categories?.let { hours ->
                store.updateCategories(hours.copy(results = enabled))
            }
            Unit
        }
        10 -> {
            val enabled = p1 as Boolean
            val store = receiver as NotificationSettingsStore
            store.state.value.categories?.let { hours ->
                store.updateCategories(hours.copy(hours = enabled))
            }
            Unit
        }
        11 -> {
            val enabled = p1 as Boolean
            val store = receiver as NotificationSettingsStore
            val value = store.state.value
            // A toggle is dropped while a previous change is still marked as updating or while the
            // setting is UNKNOWN.
            if (!value.systemUpdating && value.systemSetting != SystemSetting.UNKNOWN) {
                // State shows ON or OFF and systemUpdating before the task starts, so a second
                // toggle is dropped until that flag is cleared; the task receives the snapshot
                // taken before this update.
                store.state.update { current ->
                    current.copy(
                        systemSetting = if (enabled) SystemSetting.ON else SystemSetting.OFF,
                        systemUpdating = true
                    )
                }
                store.scope.launch(block = ToggleSyncTask(enabled, store, value, null))
            }
            Unit
        }
        12 -> {
            val selected = p1 as NotificationOption
            val store = receiver as NotificationSettingsStore
            // The previous option is read before state changes so RestoreOption can hold it for
            // runWithRollback.
            val current = store.state.value.option
            store.state.update { state -> state.copy(option = selected) }
            store.runWithRollback(RestoreOption(current, 1), ApplyOptionTask(store, selected, null, 1))
            Unit
        }
        13 -> {
            val theme = p1 as NotificationOption
            val store = receiver as NotificationSettingsStore
            val state = store.state
            val value = state.value.confirmationRequired
            // When confirmation is required the option is only parked in pendingOption; otherwise
            // applyOption runs at once.
            if (value) state.update { current -> current.copy(pendingOption = theme) }
            else store.applyOption(theme)
            Unit
        }
        14 -> {
            val enabled = p1 as Boolean
            val store = receiver as NotificationSettingsStore
            // Variants 14 and 15 follow the same pattern for two flags and differ only in the
            // integer given to FlagAction and FlagUpdateTask, 1 here and 0 below.
            val old = store.state.value.primaryToggle
            store.state.update { current -> current.copy(primaryToggle = enabled) }
            store.runWithRollback(FlagAction(1, old), FlagUpdateTask(enabled, null, 1))
            Unit
        }
        15 -> {
            val enabled = p1 as Boolean
            val store = receiver as NotificationSettingsStore
            val old = store.state.value.secondaryToggle
            store.state.update { current -> current.copy(secondaryToggle = enabled) }
            store.runWithRollback(FlagAction(0, old), FlagUpdateTask(enabled, null, 0))
            Unit
        }
        16 -> {
            val enabled = p1 as Boolean
            val editor = receiver as WorkHoursEditor
            // Only the enabled field of the current schedule changes; every other schedule field
            // is kept.
            editor.setSchedule(editor.state.value.schedule.copy(enabled = enabled))
            Unit
        }
        17 -> {
            (receiver as QrLoginController).handleFrame(p1 as ByteArray)
            Unit
        }
        18 -> {
            (receiver as QrLoginController).setEnabled(p1 as Boolean)
            Unit
        }
        19 -> {
            val token = p1 as String
            val controller = receiver as QrLoginController
            // The token is ignored while inputEnabled is false.
            if (controller.inputEnabled) controller.state.update { it.copy(code = token) }
            Unit
        }
        20 -> {
            val code = p1 as String
            val viewModel = receiver as RecoveryViewModel
            viewModel.phrase.value = code
            // Each edit clears any earlier input error; variant 21 does the same for the
            // passphrase.
            viewModel.inputError.value = null
            Unit
        }
        21 -> {
            val key = p1 as String
            val viewModel = receiver as RecoveryViewModel
            viewModel.passphrase.value = key
            viewModel.inputError.value = null
            Unit
        }
        22 -> {
            val next = p1 as String
            val viewModel = receiver as RecoveryViewModel
            // Every character that is not an ASCII digit is dropped, e.g. "12-34 ab" becomes
            // "1234", before TextLimits.limit is applied with 8.
            val digits = next.filter { it in '0'..'9' }
            viewModel.numberInput.value = TextLimits.limit(8, TextLimits.limit(8, digits))
            Unit
        }
        23 -> {
            val next = p1 as String
            val viewModel = receiver as RecoveryViewModel
            viewModel.keyInput.value = next
            viewModel.keyInvalid.value = false
            // Editing after a FAILED check returns to EDITING and clears its error; other key
            // states are left as they are.
            if (viewModel.keyState.value == KeyState.FAILED) {
                viewModel.keyState.value = KeyState.EDITING
                viewModel.keyError.value = null
            }
            Unit
        }
        24 -> {
            val input = p1 as String
            val viewModel = receiver as RecoveryViewModel
            val busy = viewModel.mismatch
            val scope = viewModel.scope
            val error = viewModel.pinWeakness
            val pin = viewModel.pin
            val state = viewModel.pinState
            val value = state.value
            // Input is ignored while a check is running or the state is BLOCKED.
            if (value != ClaimState.CHECKING && value != ClaimState.BLOCKED) {
                val digits = PinRules.normalize(input)
                pin.value = digits
                if (value == ClaimState.WRONG || value == ClaimState.FAILED) {
                    state.value = ClaimState.EDITING
                    viewModel.pinError.value = null
                }
                error.value = null
                // The weakness and mismatch flags are cleared on every accepted keystroke, so each
                // shows only until the next edit.
                busy.value = false
                // The case uses the ordinal from the snapshot taken before WRONG or FAILED was
                // reset, so a PIN finished just after a wrong attempt takes the else path and is
                // submitted.
                if (digits.length == 8) when (value.ordinal) {
                    5 -> {
                        // A weak PIN only reports its weakness; a strong one is kept in newPin and
                        // moves to NEW_PIN_CONFIRM, and the field is emptied either way.
                        val status = PinRules.findWeakness(digits)
                        if (status != null) error.value = status
                        else {
                            viewModel.newPin = digits
                            state.value = ClaimState.NEW_PIN_CONFIRM
                        }
                        pin.value = ""
                    }
                    6 -> {
                        if (digits == viewModel.newPin) {
                            val keys = viewModel.pendingKey
                            // With a matching PIN but no pendingKey nothing happens and the state
                            // stays as it is.
                            if (keys != null) {
                                state.value = ClaimState.CHECKING
                                scope.launch(block = LoginSubmitCoroutine(viewModel, keys, null, 1))
                            }
                        } else {
                            // A mismatch sets the mismatch flag, drops the stored PIN and restarts
                            // at NEW_PIN.
                            busy.value = true
                            viewModel.newPin = ""
                            pin.value = ""
                            state.value = ClaimState.NEW_PIN
                        }
                    }
                    else -> {
                        val value2 = pin.value
                        // pin.value was just set to digits, so this length test matches the outer
                        // one.
                        if (value2.length == 8) {
                            state.value = ClaimState.CHECKING
                            scope.launch(block = SuspendTaskLambda(viewModel, value2, null))
                        }
                    }
                }
            }
            Unit
        }
        25 -> {
            val seed = p1 as String
            // The key is mapped through AppIcon.fromKey and written to the shared selectedIcon
            // holder.
            val hash = AppIcon.fromKey(seed)
            AppIconManager.selectedIcon.value = hash
            Unit
        }
        26 -> {
            (receiver as CoroutineLauncherHolder).setEnabled((p1 as Boolean))
            Unit
        }
        27 -> {
            val next = p1 as String
            val viewModel = receiver as JoinGroupViewModel
            viewModel.textInput.value = next
            // Each edit clears the invalid flag.
            viewModel.textInvalid.value = false
            Unit
        }
        28 -> {
            val next = p1 as String
            val viewModel = receiver as JoinGroupViewModel
            val step = viewModel.step
            val error = viewModel.pinError
            val digits = PinRules.normalize(next)
            // The error is reset only when the length changes, so pasting another PIN of the same
            // length keeps the current error.
            if (digits.length != viewModel.pin.value.length) error.value = PinError.NONE
            viewModel.pin.value = digits
            if (digits.length == 8) when (step.value.ordinal) {
                0 -> {
                    val status = PinRules.findWeakness(digits)
                    if (status != null) {
                        // Weakness ordinals 0, 1 and 3 map to SEQUENCE, 2 to REPEATED_DIGIT and 4
                        // to DATE; any other ordinal throws IllegalInviteStatusException.
                        error.value = when (status.ordinal) {
                            0, 1 -> PinError.SEQUENCE
                            2 -> PinError.REPEATED_DIGIT
                            3 -> PinError.SEQUENCE
                            4 -> PinError.DATE
                            else -> throw IllegalInviteStatusException()
                        }
                        viewModel.pin.value = ""
                    } else {
                        // The first accepted PIN is kept in firstPin, the field is emptied, and
                        // the step and screen both move to confirmation.
                        viewModel.firstPin = digits
                        viewModel.pin.value = ""
                        step.value = PinStep.CONFIRM
                        viewModel.showScreen(PinScreen.PIN_CONFIRM)
                    }
                }
                1 -> {
                    // A match keeps the PIN and shows FALLBACK; a mismatch calls clearPin, reports
                    // MISMATCH and shows the PIN screen again, without setting step here.
                    if (digits == viewModel.firstPin) {
                        viewModel.confirmedPin = digits
                        viewModel.pin.value = ""
                        viewModel.showScreen(PinScreen.FALLBACK)
                    } else {
                        viewModel.clearPin()
                        error.value = PinError.MISMATCH
                        viewModel.showScreen(PinScreen.PIN)
                    }
                }
                else -> throw IllegalInviteStatusException()
            }
            Unit
        }
        else -> { (receiver as JoinGroupViewModel).submit(p1 as String); Unit }
    }
}
