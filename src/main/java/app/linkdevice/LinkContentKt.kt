package app.linkdevice

import app.dispatch.ContinueLabel
import app.actions.BugReportTask
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.Base64
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.chat.ui.ContextAction
import app.order.SuspendFunctionReference
import app.notifications.EffectRestart
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import app.people.CopyButtonLabel
import app.people.SuspendTaskRunner
import app.recovery.LinkScreenRestart
import h2.b7
import h2.ga_2
import h2.h4_2
import h2.m7_2
import h2.ma_2
import h2.na_2
import h2.p7_2
import h2.q8_2
import h2.r7_2
import app.settings2.ContextEffect
import app.settings2.LinkSettings
import app.settings2.SettingsScreensKt
import i1.f1_2
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import app.account.ConversationsViewModel
import app.account.State
import app.timeline.SafeCallbackLambda
import app.agenda.ButtonLabelRenderer
import app.agenda.DropdownMenuContent
import app.agenda.LinkScreenBody
import app.chat2.LambdaDispatcher
import app.call.ControllerLambda
import app.chat3.ComposableInvoker
import app.appearance.AvatarImage
import app.appearance.RoomAvatarKt
import r1.CameraBinding
import ui.callbacks.PreviewViewFactory
import dispatch.lambda.SemanticsLambda
import app.verification.PhoneApproval
import app.verification.PhoneApprovals
import app.verification.PinPrompts
import app.verification.TextContentLambda
import app.room2.ActionRunner
import app.room2.BackAction
import app.feature.settings.ButtonContent
import app.feature.settings.QrLoginCallback
import app.invites2.ClipboardCopyAction
import app.invites2.ResetStateAction
import app.dalbera.ui.BipeColors
import app.dalbera.ui.ChatScreenType

/**
 * Shared button labels: grant-camera and scan-again belong to the computer scan flow, approve and
 * reject to approval phase 2, the account menu to CurrentAccountCard, and approvePhone,
 * phoneApprovePhone and newCode to the two error branches that offer phone approval.
 */
@JvmField
val grantCameraButtonContent = s2.c_2(ButtonContent(14), false, 1650062752)

@JvmField
val approvePhoneButtonContent = s2.c_2(ButtonContent(15), false, 1046158167)

@JvmField
val scanAgainButtonContent = s2.c_2(ButtonContent(16), false, -765314708)

@JvmField
val accountMenuButtonContent = s2.c_2(ButtonContent(17), false, 303925362)

@JvmField
val approveButtonContent = s2.c_2(ButtonContent(18), false, 1413757861)

@JvmField
val rejectButtonContent = s2.c_2(ButtonContent(19), false, -157575257)

@JvmField
val phoneApprovePhoneButtonContent = s2.c_2(ButtonContent(20), false, 1016950140)

@JvmField
val newCodeButtonContent = s2.c_2(ButtonContent(21), false, 524831635)

/**
 * Renders one layout per approvePhase. mode is read from the controller, so a null mode counts as
 * "not phone" and takes the computer wording for titles and hints.
 */
fun LinkApproveContent(state: LoginState, controller: LinkDeviceController, composer: androidx.compose.runtime.Composer, changed: Int) {
    val mode = controller.mode
    composer.startRestartGroup(1075782632)
    // Each parameter gets two bits: state reports 4 or 2, controller 32 or 16. For example, a
    // flagged state with an unflagged controller gives changed | 4 | 16.
    val dirty = changed or (if (composer.changedInstance(state)) 4 else 2) or (if (composer.changedInstance(controller)) 32 else 16)
    // 0x13 keeps bit 0 plus the low bit of each pair. 18 (16 + 2) is the value when both
    // parameters gave their "else" bit and bit 0 is clear, and that is the only case where the
    // second argument to R is false.
    if (chat.bipe.app.R(dirty and 1, (dirty and 0x13) != 18)) {
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val colors = composer.consume(app.ui.LocalAppColors) as BipeColors
        var rememberedScope = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (rememberedScope === empty) {
            rememberedScope = k2.b_2.o(composer)
            composer.updateRememberedValue(rememberedScope)
        }
        val scope = rememberedScope as kotlinx.coroutines.CoroutineScope
        val personToAdd = controller.personToAdd
        val isPhone = mode == DeviceType.PHONE
        // isPhone is true only for DeviceType.PHONE. COMPUTER and a null mode both get the
        // computer strings.
        val pinTitle = n3.c_2.u0(
            if (isPhone) R.string.bipe_app_link_phone_biometric else R.string.bipe_link_computer_biometric,
            composer
        )
        val pinSubtitle = n3.c_2.u0(R.string.bipe_pin_enter_title, composer)
        // The literal "8" fills the format argument here and in both needs_pin messages, so change
        // all three together.
        val pinReason = n3.c_2.v0(
            if (isPhone) R.string.bipe_pin_reason_approve_device else R.string.bipe_pin_reason_link_computer,
            arrayOf<Any?>("8"), composer
        )
        val settings = controller.settings
        val pinController = SettingsScreensKt.createPinController(settings.pinStore, settings.pinOwner)
        val controllerChanged = composer.changedInstance(controller)
        var checkPin = composer.rememberedValue()
        // A new checkAccountPin reference is built only when controllerChanged is true or only the
        // empty marker is stored. Otherwise the stored value is cast and reused.
        if (controllerChanged || checkPin === empty) {
            val reference = SuspendFunctionReference(
                2, controller, LinkDeviceController::class.java, "checkAccountPin",
                "checkAccountPin(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 0,
                7
            )
            composer.updateRememberedValue(reference)
            checkPin = reference
        }
        val pinPrompt = PinPrompts.rememberPinPrompt(
            pinTitle, pinSubtitle, pinReason, pinController,
            checkPin as SuspendFunctionReference, composer
        )
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
        val columnModifier = androidx.compose.ui.platform.a_2.a(
            fillMaxSize,
            if (isPhone) "link-phone-approve" else "link-computer-approve"
        )
        val columnMeasure = i1.s_2.a(i1.i_2.g(12f), w2.c_2.Z, composer, 54)
        val hashCode = composer.T.hashCode()
        val locals = composer.l()
        val materialized = w2.a_2.c(composer, columnModifier)
        val constructor = v3.j_2.b
        composer.startReusableNode()
        if (composer.S) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = v3.j_2.f
        k2.b_2.D(columnMeasure, composer, setMeasurePolicy)
        val setLocals = v3.j_2.e
        k2.b_2.D(locals, composer, setLocals)
        val setHash = v3.j_2.g
        if (composer.S || composer.rememberedValue() != hashCode) {
            org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
        }
        val setModifier = v3.j_2.d
        k2.b_2.D(materialized, composer, setModifier)
        val phase = state.approvePhase
        val seats = state.seats
        // Branches follow approvePhase by ordinal: 0 spinner plus pinTask, 1 loading, 2 details
        // with approve and reject, 3 finishing, 4 done, 5 error. Reordering the enum changes which
        // layout appears, and any ordinal above 5 throws.
        when (phase.ordinal) {
            0 -> {
                composer.startReplaceGroup(-1206272242)
                m7_2.b(null, colors.accent, 0.0f, 0L, 0, composer, 0, 29)
                // pinTask captures scope, controller and pinPrompt, so it is rebuilt when any of
                // the three changes.
                val taskInvalid = composer.changedInstance(scope) or composer.changedInstance(controller) or composer.changedInstance(pinPrompt)
                var pinTask = composer.rememberedValue()
                if (taskInvalid || pinTask === empty) {
                    pinTask = SuspendTaskRunner(scope, controller, pinPrompt, null, 28)
                    composer.updateRememberedValue(pinTask)
                }
                k2.b_2.h(Unit, composer, pinTask as SuspendTaskRunner)
                composer.endReplaceGroup()
            }
            1 -> {
                composer.startReplaceGroup(-1205975479)
                m7_2.b(null, colors.accent, 0.0f, 0L, 0, composer, 0, 29)
                ga_2.b(
                    n3.c_2.u0(R.string.bipe_link_computer_loading, composer), null, colors.textSecondary, 0L, null,
                    null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
                composer.endReplaceGroup()
            }
            2 -> {
                composer.startReplaceGroup(-1205653203)
                val fullWidth = androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f)
                if (!(1.0f > 0.0)) {
                    j1.a_2.a("invalid weight; must be greater than zero")
                }
                val detailsModifier = fullWidth.e(LayoutWeightElement(1.0f, true))
                val detailsMeasure = i1.s_2.a(i1.i_2.g(4f), w2.c_2.Y, composer, 6)
                val detailsHash = composer.T.hashCode()
                val detailsLocals = composer.l()
                val detailsMaterialized = w2.a_2.c(composer, detailsModifier)
                composer.startReusableNode()
                if (composer.S) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                k2.b_2.D(detailsMeasure, composer, setMeasurePolicy)
                k2.b_2.D(detailsLocals, composer, setLocals)
                if (composer.S || composer.rememberedValue() != detailsHash) {
                    org.gallarel.rustcomponents.sdk.a_2.v(detailsHash, composer, detailsHash, setHash)
                }
                k2.b_2.D(detailsMaterialized, composer, setModifier)
                // The account card appears only for non-phone modes, and it passes a null
                // callback, so no account menu is offered here. The card itself draws nothing
                // unless there are at least two accounts and one is current.
                if (!isPhone) {
                    composer.startReplaceGroup(-1447026213)
                    val application = context.applicationContext as BipeApplication
                    CurrentAccountCard(application.accountRepository(), null, composer, 0, 2)
                    i1.c_2.d(composer, androidx.compose.foundation.layout.c_2.n(w2.o_2.a, 8f))
                } else {
                    composer.startReplaceGroup(-1466174386)
                }
                composer.endReplaceGroup()
                // The consent hint shows only when there is no personToAdd.
                if (personToAdd == null) {
                    composer.startReplaceGroup(-1446801525)
                    ga_2.b(
                        n3.c_2.u0(
                            if (isPhone) R.string.bipe_app_link_phone_consent_hint
                            else R.string.bipe_link_computer_consent_hint, composer
                        ), null, colors.textPrimary, 0L, null, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                    )
                } else {
                    composer.startReplaceGroup(-1466174386)
                }
                composer.endReplaceGroup()
                // The team list is skipped for zero or one seat. With two or more, each row's
                // click and its radio button both get a SeatClickAction for the same seat, built
                // with different int arguments.
                if (seats.size > 1) {
                    composer.startReplaceGroup(-1446546798)
                    val teamTitle = n3.c_2.u0(R.string.bipe_team_title, composer)
                    val titleWeight = k4.k_2.R
                    ga_2.b(
                        teamTitle, null, colors.textPrimary, 0L, null, titleWeight, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 196608, 0, 131034
                    )
                    for (seat in seats) {
                        val rowWidth = androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f)
                        val rowClickInvalid = composer.changedInstance(controller) or composer.changedInstance(seat)
                        var onRowClick = composer.rememberedValue()
                        if (rowClickInvalid || onRowClick === empty) {
                            onRowClick = SeatClickAction(controller, seat, 0)
                            composer.updateRememberedValue(onRowClick)
                        }
                        val rowModifier = androidx.compose.foundation.layout.a_2.o(
                            androidx.compose.foundation.a_2.d(
                                rowWidth, false, null, null, onRowClick as SeatClickAction, 15
                            ), 0.0f, 6f, 1
                        )
                        val rowMeasure = f1_2.a(i1.i_2.a, w2.c_2.W, composer, 48)
                        val rowHash = composer.T.hashCode()
                        val rowLocals = composer.l()
                        val rowMaterialized = w2.a_2.c(composer, rowModifier)
                        val rowConstructor = v3.j_2.b
                        composer.startReusableNode()
                        if (composer.S) {
                            composer.createNode(rowConstructor)
                        } else {
                            composer.useNode()
                        }
                        k2.b_2.D(rowMeasure, composer, v3.j_2.f)
                        k2.b_2.D(rowLocals, composer, v3.j_2.e)
                        val setRowHash = v3.j_2.g
                        if (composer.S || composer.rememberedValue() != rowHash) {
                            org.gallarel.rustcomponents.sdk.a_2.v(rowHash, composer, rowHash, setRowHash)
                        }
                        k2.b_2.D(rowMaterialized, composer, v3.j_2.d)
                        // A seat is marked selected only when selectedSeatId equals its id.
                        val selected = state.selectedSeatId == seat.id
                        val selectInvalid = composer.changedInstance(controller) or composer.changedInstance(seat)
                        var onSelect = composer.rememberedValue()
                        if (selectInvalid || onSelect === empty) {
                            onSelect = SeatClickAction(controller, seat, 1)
                            composer.updateRememberedValue(onSelect)
                        }
                        p7_2.a(selected, onSelect as SeatClickAction, null, false, null, composer, 0)
                        ga_2.b(
                            seat.name, null, colors.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, 0, 0, 131066
                        )
                        composer.endNode()
                    }
                } else {
                    composer.startReplaceGroup(-1466174386)
                }
                composer.endReplaceGroup()
                i1.c_2.d(composer, androidx.compose.foundation.layout.c_2.n(w2.o_2.a, 8f))
                val deviceName = state.deviceName
                val deviceText: String
                // A null deviceName keeps the row and shows the unknown-device string.
                if (deviceName != null) {
                    composer.startReplaceGroup(-46637746)
                    deviceText = n3.c_2.v0(R.string.bipe_link_computer_device, arrayOf<Any?>(deviceName), composer)
                    composer.endReplaceGroup()
                } else {
                    deviceText = g.a_2.j(
                        composer, -46635698, R.string.bipe_link_computer_device_unknown, composer, false
                    )
                }
                val detailWeight = k4.k_2.R
                ga_2.b(
                    deviceText, null, colors.textPrimary, 0L, null, detailWeight, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, 196608, 0, 131034
                )
                val ipAddress = state.ipAddress
                // The IP row is omitted entirely when ipAddress is null.
                if (ipAddress == null) {
                    composer.startReplaceGroup(-1445490350)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1445490349)
                    ga_2.b(
                        n3.c_2.v0(R.string.bipe_link_computer_ip, arrayOf<Any?>(ipAddress), composer), null,
                        colors.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0,
                        0, 131066
                    )
                    composer.endReplaceGroup()
                }
                // The place line, its fallback and the source note all wait for detailsLoaded.
                // Before that, neither a place nor the unknown-place text is shown.
                if (state.detailsLoaded) {
                    composer.startReplaceGroup(-1445342634)
                    val place = state.place
                    val placeText: String
                    if (place != null) {
                        composer.startReplaceGroup(-46620404)
                        placeText = n3.c_2.v0(R.string.bipe_link_computer_place, arrayOf<Any?>(place), composer)
                        composer.endReplaceGroup()
                    } else {
                        placeText = g.a_2.j(
                            composer, -46618419, R.string.bipe_link_computer_place_unknown, composer, false
                        )
                    }
                    ga_2.b(
                        placeText, null, colors.textPrimary, 0L, null, detailWeight, null, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 196608, 0, 131034
                    )
                    val placeSource = n3.c_2.u0(R.string.bipe_link_computer_place_source, composer)
                    val smallStyle = (composer.consume(na_2.a) as ma_2).l
                    ga_2.b(
                        placeSource, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        smallStyle, composer, 0, 0, 65530
                    )
                } else {
                    composer.startReplaceGroup(-1466174386)
                }
                composer.endReplaceGroup()
                composer.endNode()
                val approveChanged = composer.changedInstance(controller)
                var onApprove = composer.rememberedValue()
                if (approveChanged || onApprove === empty) {
                    onApprove = ActionRunner(0, controller, LinkDeviceController::class.java, "approve", "approve()V", 0, 0, 4)
                    composer.updateRememberedValue(onApprove)
                }
                val approveAction = onApprove as ActionRunner
                // Approve stays disabled until detailsLoaded, the same flag that gates the place
                // rows above.
                val approveEnabled = state.detailsLoaded
                val approveModifier = androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f)
                app.compose.AppButtons.primary(approveAction, approveModifier, approveEnabled, null, approveButtonContent, composer, 24624, 8)
                val rejectChanged = composer.changedInstance(controller)
                var onReject = composer.rememberedValue()
                if (rejectChanged || onReject === empty) {
                    val reference = ActionRunner(0, controller, LinkDeviceController::class.java, "reject", "reject()V", 0, 0, 5)
                    composer.updateRememberedValue(reference)
                    onReject = reference
                }
                app.compose.AppButtons.secondary(
                    onReject as ActionRunner, androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f), false,
                    null, rejectButtonContent, composer, 24624, 12
                )
                composer.endReplaceGroup()
            }
            3 -> {
                composer.startReplaceGroup(-1202860692)
                m7_2.b(null, colors.accent, 0.0f, 0L, 0, composer, 0, 29)
                ga_2.b(
                    n3.c_2.u0(
                        if (isPhone) R.string.bipe_app_link_phone_finishing
                        else R.string.bipe_app_link_computer_finishing, composer
                    ), null, colors.textSecondary, 0L, null, null, null,
                    0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
                composer.endReplaceGroup()
            }
            4 -> {
                composer.startReplaceGroup(-1202555435)
                val checkIcon = k5.e_2.I(R.drawable.phosphor_check, composer)
                val iconColor = colors.success
                h4_2.a(checkIcon, null, androidx.compose.foundation.layout.c_2.n(w2.o_2.a, 48f), iconColor, composer, 432, 0)
                // With a personToAdd, the done text names that person. Otherwise the mode-specific
                // done string is used.
                var doneText: String?
                if (personToAdd == null) {
                    composer.startReplaceGroup(-1202374489)
                    composer.endReplaceGroup()
                    doneText = null
                } else {
                    composer.startReplaceGroup(-1202374488)
                    doneText = n3.c_2.v0(R.string.bipe_team_add_done, arrayOf<Any?>(personToAdd.name), composer)
                    composer.endReplaceGroup()
                }
                if (doneText == null) {
                    composer.startReplaceGroup(-177330880)
                    doneText = n3.c_2.u0(
                        if (isPhone) R.string.bipe_app_link_phone_done else R.string.bipe_link_computer_done,
                        composer
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-177333918)
                    composer.endReplaceGroup()
                }
                val doneStyle = (composer.consume(na_2.a) as ma_2).g
                ga_2.b(
                    doneText, null, colors.textPrimary, 0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0,
                    doneStyle, composer, 0, 0, 65018
                )
                composer.endReplaceGroup()
            }
            5 -> {
                composer.startReplaceGroup(-1202003511)
                val errorTitle = n3.c_2.u0(
                    if (isPhone) R.string.bipe_app_link_phone_error_title
                    else R.string.bipe_link_computer_error_title, composer
                )
                val titleStyle = (composer.consume(na_2.a) as ma_2).h
                ga_2.b(
                    errorTitle, null, colors.error, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle,
                    composer, 0, 0, 65530
                )
                val approveError = state.approveError
                // A null approveError shows the generic error. Only COMPUTER picks
                // computerMessage; PHONE and a null mode get phoneMessage, which differs from
                // isPhone, where a null mode takes the computer wording.
                val messageRes = if (approveError != null) {
                    if (mode == DeviceType.COMPUTER) approveError.computerMessage else approveError.phoneMessage
                } else {
                    R.string.bipe_error_generic
                }
                ga_2.b(
                    n3.c_2.u0(messageRes, composer), null, colors.textPrimary, 0L, null, null, null, 0L,
                    r4.k_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 130554
                )
                // ErrorDetails draws nothing for null or empty details.
                ErrorDetails(state.errorDetails, composer, 0)
                val retryChanged = composer.changedInstance(controller)
                var onRetry = composer.rememberedValue()
                if (retryChanged || onRetry === empty) {
                    val reference = ActionRunner(0, controller, LinkDeviceController::class.java, "retry", "retry()V", 0, 0, 6)
                    composer.updateRememberedValue(reference)
                    onRetry = reference
                }
                app.compose.AppButtons.primary(
                    onRetry as ActionRunner, null, false, null,
                    s2.h_2.d(-1173154622, ButtonLabelRenderer(3, isPhone), composer), composer, 24576, 14
                )
                composer.endReplaceGroup()
            }
            else -> throw g.a_2.d(-177457378, composer, false)
        }
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    // Each content function here passes its own trailing int to LinkContentRestart: computer 0,
    // approve 1, warning 2, phone 3, phone code 4.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.d = LinkContentRestart(state, controller, changed, 1)
    }
}

/**
 * Full-width centered message. It matches LinkComputerMessage except for the TextContentLambda
 * index (12 here, 11 there).
 */
fun LinkPhoneMessage(text: String, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(1769809618)
    val dirty = changed or (if (composer.changed(text)) 4 else 2)
    // With one parameter, mask 3 gives 2 only when text reported its "else" bit and bit 0 is
    // clear.
    if (chat.bipe.app.R(dirty and 1, (dirty and 3) != 2)) {
        val textColor = (composer.consume(app.ui.LocalAppColors) as BipeColors).textPrimary
        ga_2.b(
            text,
            androidx.compose.foundation.layout.a_2.o(
                androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f),
                0.0f, 24f, 1
            ), textColor, 0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0, null, composer,
            (dirty and 0xe) or 0x30, 0, 130552
        )
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.d = TextContentLambda(text, changed, 12)
    }
}

/**
 * Hands the activity and both callbacks to one LambdaDispatcher. The current context must itself
 * be a ComponentActivity; any other Context makes the cast throw ClassCastException.
 */
fun ActivityVisibilityEffect(onAppeared: () -> Unit, onLeftFront: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(-1407148547)
    val dirty = (if (composer.changedInstance(onAppeared)) 4 else 2) or changed or (if (composer.changedInstance(onLeftFront)) 32 else 16)
    if (chat.bipe.app.R(dirty and 1, (dirty and 0x13) != 18)) {
        val activity = composer.consume(AndroidCompositionLocals_androidKt.b) as ComponentActivity
        // onAppeared's group reads exactly 4 and onLeftFront's exactly 32 when their checks above
        // were true. So the dispatcher is rebuilt when either callback or the activity changes.
        val invalid = ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32) or composer.changedInstance(activity)
        var effect = composer.rememberedValue()
        if (invalid || effect === androidx.compose.runtime.Composer.Empty) {
            effect = LambdaDispatcher(activity, onAppeared, onLeftFront, 17)
            composer.updateRememberedValue(effect)
        }
        k2.b_2.d(activity, effect as LambdaDispatcher, composer)
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.d = EffectRestart(onAppeared, onLeftFront, changed, 5)
    }
}

fun CurrentAccountCard(
    repository: ConversationsViewModel,
    onAccountSelected: ((String) -> Unit)?,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int,
) {
    composer.startRestartGroup(1010376548)
    val repositoryDirty = changed or (if (composer.changedInstance(repository)) 4 else 2)
    // Defaults bit 2 marks onAccountSelected as omitted. Its group is then forced to 0x30 (both
    // bits), and callback becomes null inside the body.
    val callbackDefaulted = defaults and 2
    val dirty: Int
    var callback = onAccountSelected
    if (callbackDefaulted != 0) {
        dirty = repositoryDirty or 0x30
    } else {
        dirty = repositoryDirty or (if (composer.changedInstance(onAccountSelected)) 32 else 16)
    }
    if (chat.bipe.app.R(dirty and 1, (dirty and 0x13) != 18)) {
        if (callbackDefaulted != 0) {
            callback = null
        }
        val accounts = (k2.b_2.n(repository.accounts, composer).value as State).accounts
        val current = accounts.firstOrNull { it.isCurrent }
        // Only shown when more than one account exists and one of them is active.
        if (accounts.size < 2 || current == null) {
            val earlyScope = composer.endRestartGroup()
            if (earlyScope != null) {
                earlyScope.d = AccountCardRestart(repository, callback, changed, defaults, 0)
            }
            return
        }
        val accountId = current.id
        val displayName = current.displayName
        val colors = composer.consume(app.ui.LocalAppColors) as BipeColors
        var rememberedExpanded = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        // expanded starts false and is created only while nothing else is stored, so changes to
        // repository or callback do not reset it.
        if (rememberedExpanded === empty) {
            rememberedExpanded = k2.b_2.w(false)
            composer.updateRememberedValue(rememberedExpanded)
        }
        val expanded = rememberedExpanded as androidx.compose.runtime.MutableState
        val modifierCompanion = w2.o_2.a
        val fullWidth = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
        val cardBackground = colors.cardBackground
        // The same 12 feeds the row arrangement, the background shape and the padding, so changing
        // it changes all three.
        val spacing = 12f
        val cardModifier = androidx.compose.foundation.layout.a_2.m(
            androidx.compose.foundation.a_2.b(
                fullWidth, cardBackground,
                q1.e_2.b(spacing)
            ), spacing
        )
        val rowMeasure = f1_2.a(i1.i_2.g(spacing), w2.c_2.W, composer, 54)
        val rowHash = composer.T.hashCode()
        val rowLocals = composer.l()
        val rowMaterialized = w2.a_2.c(composer, cardModifier)
        val constructor = v3.j_2.b
        composer.startReusableNode()
        if (composer.S) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = v3.j_2.f
        k2.b_2.D(rowMeasure, composer, setMeasurePolicy)
        val setLocals = v3.j_2.e
        k2.b_2.D(rowLocals, composer, setLocals)
        val setHash = v3.j_2.g
        if (composer.S || composer.rememberedValue() != rowHash) {
            org.gallarel.rustcomponents.sdk.a_2.v(rowHash, composer, rowHash, setHash)
        }
        val setModifier = v3.j_2.d
        k2.b_2.D(rowMaterialized, composer, setModifier)
        // accountId is passed both to look up repository.avatars and to RoomAvatar itself. The
        // nullable cast allows a missing avatar.
        RoomAvatarKt.RoomAvatar(
            displayName, current.avatarUrl, repository.avatars[accountId] as AvatarImage?, 40f, accountId,
            current.avatarSeed, false, null, null, false, composer, 3072, 960
        )
        if (!(1.0f > 0.0)) {
            j1.a_2.a("invalid weight; must be greater than zero")
        }
        val weightElement = LayoutWeightElement(1.0f, true)
        val verticalArrangement = i1.i_2.c
        val startAlignment = w2.c_2.Y
        val nameMeasure = i1.s_2.a(verticalArrangement, startAlignment, composer, 0)
        val nameHash = composer.T.hashCode()
        val nameLocals = composer.l()
        val nameMaterialized = w2.a_2.c(composer, weightElement)
        composer.startReusableNode()
        if (composer.S) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        k2.b_2.D(nameMeasure, composer, setMeasurePolicy)
        k2.b_2.D(nameLocals, composer, setLocals)
        if (composer.S || composer.rememberedValue() != nameHash) {
            org.gallarel.rustcomponents.sdk.a_2.v(nameHash, composer, nameHash, setHash)
        }
        k2.b_2.D(nameMaterialized, composer, setModifier)
        val accountLabel = n3.c_2.u0(R.string.bipe_app_link_computer_account, composer)
        val typography = na_2.a
        val labelStyle = (composer.consume(typography) as ma_2).l
        ga_2.b(
            accountLabel, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, labelStyle,
            composer, 0, 0, 65530
        )
        val nameStyle = (composer.consume(typography) as ma_2).h
        ga_2.b(
            displayName, null, colors.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 1, 0, nameStyle,
            composer, 0, 3072, 57338
        )
        // The user name is hidden when the display name already shows it.
        var userName = current.userName
        // For example, userName "user1" with displayName "@user1" hides the handle, while
        // displayName "User One" shows "@user1". A null userName always hides it.
        if (userName == null || "@$userName" == displayName) {
            userName = null
        }
        if (userName == null) {
            composer.startReplaceGroup(176476752)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(176476753)
            val handle = "@$userName"
            val handleStyle = (composer.consume(typography) as ma_2).l
            ga_2.b(
                handle, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 1, 0, handleStyle,
                composer, 0, 3072, 57338
            )
            composer.endReplaceGroup()
        }
        composer.endNode()
        // A null callback, as the approve screen passes, drops both the menu button and the
        // dropdown.
        if (callback != null) {
            composer.startReplaceGroup(-897477271)
            val menuMeasure = i1.s_2.a(verticalArrangement, startAlignment, composer, 0)
            val menuHash = composer.T.hashCode()
            val menuLocals = composer.l()
            val menuMaterialized = w2.a_2.c(composer, modifierCompanion)
            composer.startReusableNode()
            if (composer.S) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            k2.b_2.D(menuMeasure, composer, setMeasurePolicy)
            k2.b_2.D(menuLocals, composer, setLocals)
            if (composer.S || composer.rememberedValue() != menuHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(menuHash, composer, menuHash, setHash)
            }
            k2.b_2.D(menuMaterialized, composer, setModifier)
            var onOpen = composer.rememberedValue()
            // onOpen and onDismiss are built once and never rebuilt. Both capture the same
            // expanded holder, which stays valid because expanded is never replaced.
            if (onOpen === empty) {
                onOpen = ResetStateAction(expanded, 5)
                composer.updateRememberedValue(onOpen)
            }
            r7_2.i(onOpen as ResetStateAction, null, false, null, null, null, accountMenuButtonContent, composer, 805306374, 510)
            val isExpanded = expanded.value as Boolean
            var onDismiss = composer.rememberedValue()
            if (onDismiss === empty) {
                onDismiss = ResetStateAction(expanded, 6)
                composer.updateRememberedValue(onDismiss)
            }
            // The dropdown content receives the whole accounts list, the callback and expanded, so
            // selecting an account can close the menu through the same holder.
            h2.r_2.a(
                isExpanded, onDismiss as ResetStateAction, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                s2.h_2.d(1160472330, DropdownMenuContent(accounts, callback, expanded, 1), composer), composer, 48,
                2044
            )
            composer.endNode()
        } else {
            composer.startReplaceGroup(-910273854)
        }
        composer.endReplaceGroup()
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup() ?: return
    restartScope.d = AccountCardRestart(repository, callback, changed, defaults, 1)
}

/**
 * Entry screen. It builds the LinkDeviceController and hands its state to LinkScreenBody. Omitted
 * arguments default to mode COMPUTER, personToAdd null and onDone null.
 */
fun LinkDeviceScreen(
    settings: LinkSettings,
    onClose: () -> Unit,
    mode: DeviceType?,
    personToAdd: PersonToAdd?,
    onDone: (() -> Unit)?,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int,
) {
    composer.startRestartGroup(686650252)
    // Three bits per parameter: settings 2/4 (0xe), onClose 16/32 (0x70), mode 128/256 (0x380),
    // personToAdd 1024/2048 (0x1c00), onDone 8192/16384 (0xe000). Each group is computed only when
    // the caller left it zero.
    var dirty = if ((changed and 6) == 0) {
        (if (composer.changedInstance(settings)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClose)) 32 else 16)
    }
    val modeDefaulted = defaults and 4
    if (modeDefaulted != 0) {
        // A defaulted parameter sets both low bits of its group: 0x180 = 128 + 256 for mode, 0xc00
        // for personToAdd, and 0x6000 for onDone.
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        // mode is compared by ordinal, with null mapped to -1, so null differs from every
        // DeviceType.
        dirty = dirty or (if (composer.changed(mode?.ordinal ?: -1)) 256 else 128)
    }
    val personDefaulted = defaults and 8
    var effectivePerson = personToAdd
    if (personDefaulted != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(personToAdd)) 2048 else 1024)
    }
    val onDoneDefaulted = defaults and 0x10
    var effectiveOnDone = onDone
    if (onDoneDefaulted != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(onDone)) 16384 else 8192)
    }
    val effectiveMode: DeviceType?
    if (chat.bipe.app.R(dirty and 1, (dirty and 0x2493) != 9362)) {
        effectiveMode = if (modeDefaulted != 0) DeviceType.COMPUTER else mode
        if (personDefaulted != 0) {
            effectivePerson = null
        }
        if (onDoneDefaulted != 0) {
            effectiveOnDone = null
        }
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        var rememberedScope = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        // The coroutine scope is created once and is shared by every controller built later on
        // this screen.
        if (rememberedScope === empty) {
            rememberedScope = k2.b_2.o(composer)
            composer.updateRememberedValue(rememberedScope)
        }
        val scope = rememberedScope as kotlinx.coroutines.CoroutineScope
        val settingsChanged = composer.changed(settings)
        val modeBits = dirty and 0x380
        // The controller is rebuilt only when settings changes, when mode's group reads exactly
        // 256, or when personToAdd's reads 2048. A defaulted mode gives 384 and never triggers
        // this. A new onClose or onDone alone does not rebuild, so onDone reaches the controller
        // only when it is built.
        val controllerInvalid = settingsChanged or (modeBits == 256) or ((dirty and 0x1c00) == 2048)
        var rememberedController = composer.rememberedValue()
        if (controllerInvalid || rememberedController === empty) {
            // The controller receives the application context, not the composition's context.
            val applicationContext = context.applicationContext
            rememberedController = LinkDeviceController(
                applicationContext, settings, scope, effectiveMode, effectivePerson, effectiveOnDone
            )
            composer.updateRememberedValue(rememberedController)
        }
        val controller = rememberedController as LinkDeviceController
        val uiState = k2.b_2.n(controller.state, composer)
        val permissionContract = k.a_2(6)
        val controllerChanged = composer.changedInstance(controller)
        var onCameraResult = composer.rememberedValue()
        if (controllerChanged || onCameraResult === empty) {
            onCameraResult = QrLoginCallback(1, controller, LinkDeviceController::class.java, "cameraResult", "cameraResult(Z)V", 0, 0, 1)
            composer.updateRememberedValue(onCameraResult)
        }
        val permissionLauncher = rg.g_2.z(permissionContract, onCameraResult as QrLoginCallback, composer, 0)
        val permissionInvalid = composer.changedInstance(context) or composer.changedInstance(controller) or (modeBits == 256) or
            composer.changedInstance(permissionLauncher)
        var permissionTask = composer.rememberedValue()
        // permissionTask captures context, controller, effectiveMode and the launcher. It is
        // rebuilt when any of these changes (mode through its 256 value) and is passed alongside
        // controller.
        if (permissionInvalid || permissionTask === empty) {
            permissionTask = BugReportTask(context, controller, effectiveMode, permissionLauncher, null, 11)
            composer.updateRememberedValue(permissionTask)
        }
        k2.b_2.h(controller, composer, permissionTask as BugReportTask)
        val phoneApproval = composer.consume(PhoneApprovals.LocalPhoneApproval) as PhoneApproval?
        val result = (uiState.value as LoginState).result
        // closeTask captures onClose, the phone approval and uiState, and is passed alongside
        // result. onClose counts as changed only when its group reads 32. A null
        // LocalPhoneApproval is accepted.
        val closeInvalid = composer.changed(uiState) or ((dirty and 0x70) == 32) or composer.changedInstance(phoneApproval)
        var closeTask = composer.rememberedValue()
        if (closeInvalid || closeTask === empty) {
            val task = SuspendTaskRunner(onClose, phoneApproval, uiState, null, 29)
            composer.updateRememberedValue(task)
            closeTask = task
        }
        k2.b_2.h(result, composer, closeTask as SuspendTaskRunner)
        val backInvalid = composer.changed(uiState) or composer.changedInstance(controller)
        var onBack = composer.rememberedValue()
        if (backInvalid || onBack === empty) {
            // The same backAction goes to ze.a_2.a and into LinkScreenBody, so both act on the
            // same controller and uiState.
            onBack = BackAction(19, controller, uiState)
            composer.updateRememberedValue(onBack)
        }
        val backAction = onBack as BackAction
        ze.a_2.a(false, backAction, composer, 0, 1)
        val colors = composer.consume(app.ui.LocalAppColors) as BipeColors
        q8_2.a(
            androidx.compose.foundation.layout.c_2.c, null, colors.background, 0L, 0.0f, 0.0f,
            s2.h_2.d(-898786031, LinkScreenBody(backAction, controller, uiState, 27), composer), composer, 12582918,
            122
        )
    } else {
        composer.skipToGroupEnd()
        // When skipped, mode is kept as passed rather than defaulted, and effectivePerson and
        // effectiveOnDone keep the passed values. The restart lambda below also receives defaults.
        effectiveMode = mode
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.d = LinkScreenRestart(
            settings, onClose, effectiveMode, effectivePerson, effectiveOnDone, changed, defaults
        )
    }
}

/**
 * Optional error details. Null or empty details render nothing and return after installing a
 * restart lambda (index 8). Otherwise the content uses index 9 and the normal restart uses 10.
 */
fun ErrorDetails(details: String?, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(1062762537)
    val dirty = (if (composer.changed(details)) 4 else 2) or changed
    if (chat.bipe.app.R(dirty and 1, (dirty and 3) != 2)) {
        if (details == null || details.length == 0) {
            val earlyScope = composer.endRestartGroup()
            if (earlyScope != null) {
                earlyScope.d = TextContentLambda(details, changed, 8)
            }
            return
        }
        c2.l1_2.c(null, s2.h_2.d(1382312012, TextContentLambda(details, 9), composer), composer, 48)
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup() ?: return
    restartScope.d = TextContentLambda(details, changed, 10)
}

/**
 * Phone-side screen: a full-width scrolling column that switches on availability. The
 * ContextEffect is rebuilt only when the context changes.
 */
fun LinkPhoneContent(state: LoginState, controller: LinkDeviceController, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(367236528)
    val dirty = (if (composer.changedInstance(state)) 4 else 2) or changed or (if (composer.changedInstance(controller)) 32 else 16)
    if (chat.bipe.app.R(dirty and 1, (dirty and 0x13) != 18)) {
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val colors = composer.consume(app.ui.LocalAppColors) as BipeColors
        val contextChanged = composer.changedInstance(context)
        var effect = composer.rememberedValue()
        if (contextChanged || effect === androidx.compose.runtime.Composer.Empty) {
            effect = ContextEffect(context, 6)
            composer.updateRememberedValue(effect)
        }
        k2.b_2.d(Unit, effect as ContextEffect, composer)
        val scrollModifier = k5.e_2.Z(
            androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f), k5.e_2.J(composer)
        )
        val columnModifier = androidx.compose.ui.platform.a_2.a(scrollModifier, "link-phone-show")
        val columnMeasure = i1.s_2.a(i1.i_2.g(16f), w2.c_2.Z, composer, 54)
        val hashCode = composer.T.hashCode()
        val locals = composer.l()
        val materialized = w2.a_2.c(composer, columnModifier)
        val constructor = v3.j_2.b
        composer.startReusableNode()
        if (composer.S) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        k2.b_2.D(columnMeasure, composer, v3.j_2.f)
        k2.b_2.D(locals, composer, v3.j_2.e)
        val setHash = v3.j_2.g
        if (composer.S || composer.rememberedValue() != hashCode) {
            org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
        }
        k2.b_2.D(materialized, composer, v3.j_2.d)
        // By ordinal: 0 spinner, 1 code content, 2 needs-PIN message, 3 not supported, and
        // anything else throws. LinkComputerContent uses the same order.
        when (state.availability.ordinal) {
            0 -> {
                composer.startReplaceGroup(-73819378)
                m7_2.b(null, colors.accent, 0.0f, 0L, 0, composer, 0, 29)
                composer.endReplaceGroup()
            }
            1 -> {
                composer.startReplaceGroup(-73807438)
                // 0x7e = 0xe | 0x70 forwards both parameter groups to the child and drops bit 0.
                LinkPhoneCodeContent(state, controller, composer, dirty and 0x7e)
                composer.endReplaceGroup()
            }
            2 -> {
                composer.startReplaceGroup(-73816004)
                LinkPhoneMessage(
                    n3.c_2.v0(R.string.bipe_app_link_phone_needs_pin, arrayOf<Any?>("8"), composer), composer, 0
                )
                composer.endReplaceGroup()
            }
            3 -> {
                composer.startReplaceGroup(-73811110)
                LinkPhoneMessage(n3.c_2.u0(R.string.bipe_app_link_phone_not_supported, composer), composer, 0)
                composer.endReplaceGroup()
            }
            else -> throw g.a_2.d(-73821285, composer, false)
        }
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.d = LinkContentRestart(state, controller, changed, 3)
    }
}

/**
 * Same body as LinkPhoneMessage apart from its restart index (11).
 */
fun LinkComputerMessage(text: String, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(1846854771)
    val dirty = changed or (if (composer.changed(text)) 4 else 2)
    if (chat.bipe.app.R(dirty and 1, (dirty and 3) != 2)) {
        val textColor = (composer.consume(app.ui.LocalAppColors) as BipeColors).textPrimary
        ga_2.b(
            text,
            androidx.compose.foundation.layout.a_2.o(
                androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f),
                0.0f, 24f, 1
            ), textColor, 0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0, null, composer,
            (dirty and 0xe) or 0x30, 0, 130552
        )
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.d = TextContentLambda(text, changed, 11)
    }
}

/**
 * Camera preview that reports each decoded code through onCode. continuous defaults to false when
 * defaults bit 4 is set.
 */
fun QrCodeScanner(
    onCode: (ByteArray) -> Unit,
    modifier: w2.r_2,
    continuous: Boolean,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int,
) {
    composer.startRestartGroup(-1217150116)
    var dirty = (if (composer.changedInstance(onCode)) 4 else 2) or changed or (if (composer.changed(modifier)) 32 else 16)
    val continuousDefaulted = defaults and 4
    if (continuousDefaulted != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(continuous)) 256 else 128)
    }
    var effectiveContinuous = continuous
    if (chat.bipe.app.R(dirty and 1, (dirty and 0x93) != 146)) {
        if (continuousDefaulted != 0) {
            effectiveContinuous = false
        }
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val latestOnCode = k2.b_2.C(onCode, composer)
        var rememberedCamera = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        // The camera controller is built once from the first context and is never rebuilt, even if
        // the context changes later.
        if (rememberedCamera === empty) {
            rememberedCamera = t0.j_2(context)
            composer.updateRememberedValue(rememberedCamera)
        }
        val cameraController = rememberedCamera as t0.j_2
        var rememberedExecutor = composer.rememberedValue()
        // A single-thread executor is created once and reused for every CameraBinding built
        // afterwards.
        if (rememberedExecutor === empty) {
            rememberedExecutor = Executors.newSingleThreadExecutor()
            composer.updateRememberedValue(rememberedExecutor)
        }
        val executor = rememberedExecutor as ExecutorService
        val bindingInvalid = composer.changedInstance(context) or composer.changedInstance(cameraController) or composer.changedInstance(executor) or
            ((dirty and 0x380) == 256) or composer.changed(latestOnCode)
        var binding = composer.rememberedValue()
        if (bindingInvalid || binding === empty) {
            val cameraBinding = CameraBinding(context, executor, cameraController, effectiveContinuous, latestOnCode)
            composer.updateRememberedValue(cameraBinding)
            binding = cameraBinding
        }
        k2.b_2.d(cameraController, binding as CameraBinding, composer)
        val cameraChanged = composer.changedInstance(cameraController)
        var factory = composer.rememberedValue()
        if (cameraChanged || factory === empty) {
            factory = PreviewViewFactory(7, cameraController)
            composer.updateRememberedValue(factory)
        }
        // Only the modifier's group (0x70) is forwarded.
        androidx.compose.ui.viewinterop.a_2.a(factory as PreviewViewFactory, modifier, null, composer, dirty and 0x70, 4)
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.d = ComposableInvoker(onCode, modifier, effectiveContinuous, changed, defaults)
    }
}

/**
 * Computer-side screen: scans the other device's QR code, then shows a check code.
 */
fun LinkComputerContent(state: LoginState, controller: LinkDeviceController, composer: androidx.compose.runtime.Composer, changed: Int) {
    val mode = controller.mode
    composer.startRestartGroup(-776749004)
    val dirty = changed or (if (composer.changedInstance(state)) 4 else 2) or (if (composer.changedInstance(controller)) 32 else 16)
    if (chat.bipe.app.R(dirty and 1, (dirty and 0x13) != 18)) {
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val colors = composer.consume(app.ui.LocalAppColors) as BipeColors
        val modifierCompanion = w2.o_2.a
        val fullWidth = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
        val columnModifier = androidx.compose.ui.platform.a_2.a(fullWidth, "link-computer-scan")
        val spacing = 16f
        val columnMeasure = i1.s_2.a(i1.i_2.g(spacing), w2.c_2.Z, composer, 54)
        val hashCode = composer.T.hashCode()
        val locals = composer.l()
        val materialized = w2.a_2.c(composer, columnModifier)
        val constructor = v3.j_2.b
        composer.startReusableNode()
        if (composer.S) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        k2.b_2.D(columnMeasure, composer, v3.j_2.f)
        k2.b_2.D(locals, composer, v3.j_2.e)
        val setHash = v3.j_2.g
        if (composer.S || composer.rememberedValue() != hashCode) {
            org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
        }
        k2.b_2.D(materialized, composer, v3.j_2.d)
        val availability = state.availability
        val scanPhase = state.scanPhase
        // Availability by ordinal: 0 spinner, 1 scan flow, 2 needs-PIN message, 3 not supported,
        // and anything else throws.
        when (availability.ordinal) {
            0 -> {
                composer.startReplaceGroup(-1641010798)
                m7_2.b(null, colors.accent, 0.0f, 0L, 0, composer, 0, 29)
                composer.endReplaceGroup()
            }
            1 -> {
                composer.startReplaceGroup(668878587)
                val scanTitle = n3.c_2.u0(R.string.bipe_app_link_computer_scan_title, composer)
                val typography = na_2.a
                val titleStyle = (composer.consume(typography) as ma_2).g
                ga_2.b(
                    scanTitle, null, colors.textPrimary, 0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0,
                    titleStyle, composer, 0, 0, 65018
                )
                val computerMode = DeviceType.COMPUTER
                val empty = androidx.compose.runtime.Composer.Empty
                // The selectable account card shows only in COMPUTER mode and is hidden during
                // CONNECTING and SHOW_CHECK_CODE. A null mode hides it.
                if (mode == computerMode && scanPhase != ScanPhase.CONNECTING && scanPhase != ScanPhase.SHOW_CHECK_CODE) {
                    composer.startReplaceGroup(669159571)
                    val application = context.applicationContext as BipeApplication
                    val repository = application.accountRepository()
                    val selectInvalid = composer.changedInstance(controller) or composer.changedInstance(repository)
                    var onAccountSelected = composer.rememberedValue()
                    if (selectInvalid || onAccountSelected === empty) {
                        onAccountSelected = ControllerLambda(21, controller, repository)
                        composer.updateRememberedValue(onAccountSelected)
                    }
                    CurrentAccountCard(repository, onAccountSelected as ControllerLambda, composer, 0, 0)
                } else {
                    composer.startReplaceGroup(661613892)
                }
                composer.endReplaceGroup()
                // scanPhase by ordinal: 0 camera permission, 1 and 4 scanner, 2 connecting, 3
                // check code, and anything above 4 throws. The enum checks just above must stay
                // consistent with this order.
                when (scanPhase.ordinal) {
                    0 -> {
                        composer.startReplaceGroup(669663817)
                        LinkComputerMessage(n3.c_2.u0(R.string.bipe_camera_permission_body, composer), composer, 0)
                        val contextChanged = composer.changedInstance(context)
                        var onGrant = composer.rememberedValue()
                        if (contextChanged || onGrant === empty) {
                            // The grant action is rebuilt only when the context changes.
                            onGrant = ContextAction(context, 14)
                            composer.updateRememberedValue(onGrant)
                        }
                        app.compose.AppButtons.primary(onGrant as ContextAction, null, false, null, grantCameraButtonContent, composer, 24576, 14)
                        composer.endReplaceGroup()
                    }
                    2 -> {
                        composer.startReplaceGroup(671702346)
                        m7_2.b(null, colors.accent, 0.0f, 0L, 0, composer, 0, 29)
                        ga_2.b(
                            n3.c_2.u0(R.string.bipe_app_link_computer_connecting, composer), null,
                            colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                            0, 0, 131066
                        )
                        composer.endReplaceGroup()
                    }
                    3 -> {
                        composer.startReplaceGroup(672004689)
                        val checkTitle = n3.c_2.u0(R.string.bipe_app_link_computer_check_code_title, composer)
                        val checkTitleStyle = (composer.consume(typography) as ma_2).h
                        ga_2.b(
                            checkTitle, null, colors.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            checkTitleStyle, composer, 0, 0, 65530
                        )
                        // A null checkCode shows an empty string rather than dropping the row.
                        val checkCode = state.checkCode ?: ""
                        val codeSize = d0.c_2.u(64)
                        val codeWeight = k4.k_2.R
                        val codeColor = colors.textPrimary
                        var semantics = composer.rememberedValue()
                        if (semantics === empty) {
                            // The semantics lambda takes no inputs, so it is built once.
                            semantics = SemanticsLambda(17)
                            composer.updateRememberedValue(semantics)
                        }
                        ga_2.b(
                            checkCode, d4.o_2.b(modifierCompanion, false, semantics as SemanticsLambda), codeColor,
                            codeSize, null, codeWeight, k4.q_2.c, 0L, null, 0L, 0, false, 0, 0, null, composer,
                            199680, 0, 130960
                        )
                        ga_2.b(
                            n3.c_2.u0(R.string.bipe_app_link_computer_check_code_body, composer), null,
                            colors.textSecondary, 0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 130554
                        )
                        composer.endReplaceGroup()
                    }
                    1, 4 -> {
                        composer.startReplaceGroup(670201202)
                        ga_2.b(
                            n3.c_2.u0(R.string.bipe_app_link_computer_scan_body, composer), null,
                            colors.textSecondary, 0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 130554
                        )
                        val controllerChanged = composer.changedInstance(controller)
                        var onCodeRead = composer.rememberedValue()
                        if (controllerChanged || onCodeRead === empty) {
                            val reference = QrLoginCallback(1, controller, LinkDeviceController::class.java, "codeRead", "codeRead([B)V", 0, 0, 2)
                            composer.updateRememberedValue(reference)
                            onCodeRead = reference
                        }
                        // continuous is passed as false and also flagged as defaulted (defaults
                        // 4), so the scanner uses false either way.
                        QrCodeScanner(
                            onCodeRead as QrLoginCallback,
                            ke.y_2.l(
                                androidx.compose.foundation.layout.a_2.e(
                                    androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), 1.0f
                                ), q1.e_2.b(spacing)
                            ), false, composer, 0, 4
                        )
                        val warningText = n3.c_2.u0(R.string.bipe_recovery_qr_never_from_others, composer)
                        val warningStyle = (composer.consume(typography) as ma_2).l
                        ga_2.b(
                            warningText, null, colors.textSecondary, 0L, null, null, null, 0L, r4.k_2(3), 0L, 0,
                            false, 0, 0, warningStyle, composer, 0, 0, 65018
                        )
                        val scanError = state.scanError
                        // The error block renders below the scanner only when scanError is
                        // non-null. The scanner is still shown above it.
                        if (scanError == null) {
                            composer.startReplaceGroup(670766548)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(670766549)
                            val errorTitle = n3.c_2.u0(R.string.bipe_link_computer_error_title, composer)
                            val errorTitleStyle = (composer.consume(typography) as ma_2).h
                            ga_2.b(
                                errorTitle, null, colors.error, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                                errorTitleStyle, composer, 0, 0, 65530
                            )
                            ga_2.b(
                                n3.c_2.u0(
                                    if (mode == computerMode) scanError.computerMessage else scanError.phoneMessage,
                                    composer
                                ), null, colors.textPrimary, 0L, null, null, null, 0L,
                                r4.k_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 130554
                            )
                            ErrorDetails(state.errorDetails, composer, 0)
                            val canApprovePhone: Boolean
                            // Approve-phone replaces scan-again only when the error is
                            // NEEDS_APPROVAL and a PhoneApproval is provided. Every other error,
                            // including NEEDS_APPROVAL without one, offers scan-again.
                            if (scanError == LinkError.NEEDS_APPROVAL) {
                                composer.startReplaceGroup(-1997007874)
                                canApprovePhone = composer.consume(PhoneApprovals.LocalPhoneApproval) != null
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(-1777700713)
                                composer.endReplaceGroup()
                                canApprovePhone = false
                            }
                            if (canApprovePhone) {
                                composer.startReplaceGroup(-1777659199)
                                val approveChanged = composer.changedInstance(controller)
                                var onApprovePhone = composer.rememberedValue()
                                if (approveChanged || onApprovePhone === empty) {
                                    onApprovePhone = ActionRunner(0, controller, LinkDeviceController::class.java, "approvePhone", "approvePhone()V", 0, 0, 7)
                                    composer.updateRememberedValue(onApprovePhone)
                                }
                                app.compose.AppButtons.primary(
                                    onApprovePhone as ActionRunner, null, false, null, approvePhoneButtonContent,
                                    composer, 24576, 14
                                )
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(-1777486250)
                                val scanAgainChanged = composer.changedInstance(controller)
                                var onScanAgain = composer.rememberedValue()
                                if (scanAgainChanged || onScanAgain === empty) {
                                    val reference = ActionRunner(0, controller, LinkDeviceController::class.java, "scanAgain", "scanAgain()V", 0, 0, 8)
                                    composer.updateRememberedValue(reference)
                                    onScanAgain = reference
                                }
                                app.compose.AppButtons.secondary(
                                    onScanAgain as ActionRunner, null, false, null, scanAgainButtonContent, composer,
                                    24576, 14
                                )
                                composer.endReplaceGroup()
                            }
                            composer.endReplaceGroup()
                        }
                        composer.endReplaceGroup()
                    }
                    else -> throw g.a_2.d(-1640965944, composer, false)
                }
                composer.endReplaceGroup()
            }
            2 -> {
                composer.startReplaceGroup(-1641004030)
                LinkComputerMessage(
                    n3.c_2.v0(R.string.bipe_link_computer_needs_pin, arrayOf<Any?>("8"), composer), composer, 0
                )
                composer.endReplaceGroup()
            }
            3 -> {
                composer.startReplaceGroup(-1640999072)
                LinkComputerMessage(n3.c_2.u0(R.string.bipe_link_computer_not_supported, composer), composer, 0)
                composer.endReplaceGroup()
            }
            else -> throw g.a_2.d(-1641008514, composer, false)
        }
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.d = LinkContentRestart(state, controller, changed, 0)
    }
}

/**
 * Phone-side code flow, driven by phoneStep.
 */
fun LinkPhoneCodeContent(state: LoginState, controller: LinkDeviceController, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(1370928413)
    val dirty = changed or (if (composer.changedInstance(state)) 4 else 2) or (if (composer.changedInstance(controller)) 32 else 16)
    if (chat.bipe.app.R(dirty and 1, (dirty and 0x13) != 18)) {
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val colors = composer.consume(app.ui.LocalAppColors) as BipeColors
        val step = state.phoneStep
        val phoneError = state.phoneError
        val modifierCompanion = w2.o_2.a
        val empty = androidx.compose.runtime.Composer.Empty
        // By ordinal: 0 preparing, 1 QR code, 2 and 3 check-code entry, 4 error, and anything else
        // throws.
        when (step.ordinal) {
            0 -> {
                composer.startReplaceGroup(484565901)
                LinkTitle(n3.c_2.u0(R.string.bipe_app_link_phone_title, composer), composer, 0)
                m7_2.b(null, colors.accent, 0.0f, 0L, 0, composer, 0, 29)
                ga_2.b(
                    n3.c_2.u0(R.string.bipe_app_link_phone_preparing, composer), null, colors.textSecondary, 0L,
                    null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                )
                composer.endReplaceGroup()
            }
            1 -> {
                composer.startReplaceGroup(484913566)
                val personToAdd = controller.personToAdd
                var title: String?
                if (personToAdd == null) {
                    composer.startReplaceGroup(484892578)
                    composer.endReplaceGroup()
                    title = null
                } else {
                    composer.startReplaceGroup(484892579)
                    title = n3.c_2.v0(R.string.bipe_team_add_code_title, arrayOf<Any?>(personToAdd.name), composer)
                    composer.endReplaceGroup()
                }
                // Without a personToAdd, or when the team title is null, the generic phone title
                // is used.
                if (title == null) {
                    title = g.a_2.j(composer, -1092734737, R.string.bipe_app_link_phone_title, composer, false)
                } else {
                    composer.startReplaceGroup(-1092737341)
                    composer.endReplaceGroup()
                }
                LinkTitle(title, composer, 0)
                val body = n3.c_2.u0(
                    if (personToAdd == null) R.string.bipe_app_link_phone_body
                    else R.string.bipe_team_add_code_body, composer
                )
                val bodyColor = colors.textSecondary
                val centered = r4.k_2(3)
                ga_2.b(
                    body, null, bodyColor, 0L, null, null, null, 0L, centered, 0L, 0, false, 0, 0, null, composer, 0,
                    0, 130554
                )
                val qrPayload = state.qrPayload
                val payloadChanged = composer.changed(qrPayload)
                var rememberedBitmap = composer.rememberedValue()
                // The bitmap is recomputed only when qrPayload changes or nothing is stored yet.
                if (payloadChanged || rememberedBitmap === empty) {
                    // The payload is Base64; its decoded text is drawn as a black-on-white QR code.
                    val bitmap: Bitmap? = if (qrPayload != null) {
                        runCatching {
                            // Flags 0 is Base64.DEFAULT. Malformed input throws
                            // IllegalArgumentException, which runCatching turns into a null
                            // bitmap.
                            val bytes = Base64.decode(qrPayload, 0)
                            val content = String(bytes, ff.a_2.c)
                            // Margin 0 leaves the matrix without a border. The only space around
                            // the code is the 16 padding applied when drawing.
                            val matrix = k5.e_2.p(
                                content,
                                mapOf(
                                    rd.d_2.CHARACTER_SET to "ISO-8859-1",
                                    rd.d_2.ERROR_CORRECTION to xd.b_2.O,
                                    rd.d_2.MARGIN to 0,
                                )
                            )
                            val height = matrix.N
                            val width = matrix.M
                            // For example, a 29×29 matrix gives 841 pixels.
                            val size = width * height
                            val pixels = IntArray(size)
                            for (index in 0 until size) {
                                // Row-major: x = index % width, y = index / width, so with width
                                // 29, index 30 is (1, 1). -16777216 is 0xFF000000 (opaque black)
                                // and -1 is 0xFFFFFFFF (opaque white).
                                pixels[index] = if (matrix.b(index % width, index / width)) -16777216 else -1
                            }
                            // Any failure in decoding, encoding or bitmap creation yields null,
                            // and then neither the image nor the copy button is shown.
                            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
                        }.getOrNull()
                    } else {
                        null
                    }
                    // A null result is stored too, so a bad payload is not retried until qrPayload
                    // changes.
                    composer.updateRememberedValue(bitmap)
                    rememberedBitmap = bitmap
                }
                val bitmap = rememberedBitmap as Bitmap?
                if (qrPayload != null && bitmap != null) {
                    composer.startReplaceGroup(485383154)
                    val image = d3.g_2(bitmap)
                    val imageModifier = androidx.compose.foundation.layout.c_2.d(
                        androidx.compose.foundation.layout.c_2.t(
                            modifierCompanion,
                            0.0f, 320f, 1
                        ), 1.0f
                    )
                    val imageBackground = d3.t_2.c
                    val imagePadding = 16f
                    jc.b_2.b(
                        image, null,
                        androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.a_2.b(
                                imageModifier, imageBackground,
                                q1.e_2.b(imagePadding)
                            ), imagePadding
                        ), null, composer, 48, 120
                    )
                    // Copying the payload is only offered on debug builds and emulators.
                    if (isDebugOrEmulator(context) && personToAdd == null) {
                        // The copy button is also withheld while personToAdd is set.
                        composer.startReplaceGroup(485878596)
                        // copied is recreated whenever qrPayload changes, so each new code starts
                        // uncopied.
                        val copyKeyChanged = composer.changed(qrPayload)
                        var rememberedCopied = composer.rememberedValue()
                        if (copyKeyChanged || rememberedCopied === empty) {
                            rememberedCopied = k2.b_2.w(false)
                            composer.updateRememberedValue(rememberedCopied)
                        }
                        val copiedState = rememberedCopied as androidx.compose.runtime.MutableState
                        val copyInvalid = composer.changedInstance(context) or composer.changed(qrPayload) or composer.changed(copiedState)
                        var onCopy = composer.rememberedValue()
                        if (copyInvalid || onCopy === empty) {
                            onCopy = ClipboardCopyAction(context, qrPayload, copiedState, 1)
                            composer.updateRememberedValue(onCopy)
                        }
                        app.compose.AppButtons.secondary(
                            onCopy as ClipboardCopyAction, null, false, null,
                            s2.h_2.d(-815889603, CopyButtonLabel(copiedState, 15), composer), composer,
                            24576, 14
                        )
                    } else {
                        composer.startReplaceGroup(479709317)
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(479709317)
                }
                composer.endReplaceGroup()
                val neverShare = n3.c_2.u0(
                    if (personToAdd == null) R.string.bipe_app_link_phone_never_share
                    else R.string.bipe_team_add_code_never_share, composer
                )
                val neverShareStyle = (composer.consume(na_2.a) as ma_2).l
                ga_2.b(
                    neverShare, null, colors.textSecondary, 0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0,
                    neverShareStyle, composer, 0, 0, 65018
                )
                composer.endReplaceGroup()
            }
            2, 3 -> {
                composer.startReplaceGroup(486801807)
                LinkTitle(n3.c_2.u0(R.string.bipe_app_link_phone_check_code_title, composer), composer, 0)
                ga_2.b(
                    n3.c_2.u0(R.string.bipe_app_link_phone_check_code_body, composer), null, colors.textSecondary,
                    0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 130554
                )
                var rememberedFocus = composer.rememberedValue()
                if (rememberedFocus === empty) {
                    rememberedFocus = b3.r_2()
                    composer.updateRememberedValue(rememberedFocus)
                }
                val focusRequester = rememberedFocus as b3.r_2
                val enteredCode = state.enteredCheckCode
                val controllerChanged = composer.changedInstance(controller)
                var onEdit = composer.rememberedValue()
                if (controllerChanged || onEdit === empty) {
                    val reference = QrLoginCallback(
                        1, controller, LinkDeviceController::class.java, "editCheckCode",
                        "editCheckCode(Ljava/lang/String;)V", 0, 0, 3
                    )
                    composer.updateRememberedValue(reference)
                    onEdit = reference
                }
                val editCallback = onEdit as QrLoginCallback
                // The field accepts edits only in ENTER_CHECK_CODE. In CHECKING it is read-only
                // and a spinner shows below it.
                val editable = step == CheckingStep.ENTER_CHECK_CODE
                val keyboardOptions = r1.s0_2(0, null, 8, 0, 123)
                val fontSize = d0.c_2.u(40)
                val fontWeight = k4.k_2.R
                val textColor = colors.textPrimary
                val textStyle = g4.n0_2(textColor, fontSize, fontWeight, 0L, 3, 0L, 16744408)
                val fieldModifier = androidx.compose.ui.focus.a_2.a(
                    androidx.compose.foundation.layout.c_2.t(
                        modifierCompanion, 0.0f,
                        160f, 1
                    ), focusRequester
                )
                b7.a(
                    enteredCode, editCallback, fieldModifier, editable, textStyle, null, null, null, null, null,
                    false, null, keyboardOptions, null, true,
                    0, 0, null, null, composer, 0, 12779520, 8224720
                )
                var focusTask = composer.rememberedValue()
                // focusTask and focusRequester are each created once and reused across steps 2 and
                // 3.
                if (focusTask === empty) {
                    focusTask = SafeCallbackLambda(focusRequester, null, 5)
                    composer.updateRememberedValue(focusTask)
                }
                k2.b_2.h(Unit, composer, focusTask as SafeCallbackLambda)
                if (step == CheckingStep.CHECKING) {
                    composer.startReplaceGroup(-1092642895)
                    m7_2.b(null, colors.accent, 0.0f, 0L, 0, composer, 0, 29)
                } else {
                    composer.startReplaceGroup(479709317)
                }
                composer.endReplaceGroup()
                composer.endReplaceGroup()
            }
            4 -> {
                composer.startReplaceGroup(487940871)
                val errorTitle = n3.c_2.u0(R.string.bipe_app_link_phone_error_title, composer)
                val errorTitleStyle = (composer.consume(na_2.a) as ma_2).h
                ga_2.b(
                    errorTitle, null, colors.error, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                    errorTitleStyle, composer, 0, 0, 65530
                )
                // A null phoneError shows GENERIC's message. The approve-phone check below uses
                // the raw phoneError, so null never offers approval.
                val shownError = phoneError ?: LinkError.GENERIC
                val mode = controller.mode
                ga_2.b(
                    n3.c_2.u0(
                        if (mode == DeviceType.COMPUTER) shownError.computerMessage else shownError.phoneMessage,
                        composer
                    ), null, colors.textPrimary, 0L, null, null, null, 0L,
                    r4.k_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 130554
                )
                ErrorDetails(state.errorDetails, composer, 0)
                val canApprovePhone: Boolean
                if (phoneError == LinkError.NEEDS_APPROVAL) {
                    composer.startReplaceGroup(-1092623198)
                    canApprovePhone = composer.consume(PhoneApprovals.LocalPhoneApproval) != null
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(488420467)
                    composer.endReplaceGroup()
                    canApprovePhone = false
                }
                // Without approval available, newCode is offered instead.
                if (canApprovePhone) {
                    composer.startReplaceGroup(488460989)
                    val approveChanged = composer.changedInstance(controller)
                    var onApprovePhone = composer.rememberedValue()
                    if (approveChanged || onApprovePhone === empty) {
                        onApprovePhone = ActionRunner(0, controller, LinkDeviceController::class.java, "approvePhone", "approvePhone()V", 0, 0, 12)
                        composer.updateRememberedValue(onApprovePhone)
                    }
                    app.compose.AppButtons.primary(
                        onApprovePhone as ActionRunner, null, false, null, phoneApprovePhoneButtonContent, composer,
                        24576, 14
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(488601729)
                    val newCodeChanged = composer.changedInstance(controller)
                    var onNewCode = composer.rememberedValue()
                    if (newCodeChanged || onNewCode === empty) {
                        onNewCode = ActionRunner(0, controller, LinkDeviceController::class.java, "newCode", "newCode()V", 0, 0, 13)
                        composer.updateRememberedValue(onNewCode)
                    }
                    app.compose.AppButtons.primary(onNewCode as ActionRunner, null, false, null, newCodeButtonContent, composer, 24576, 14)
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
            }
            else -> throw g.a_2.d(-1092745821, composer, false)
        }
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.d = LinkContentRestart(state, controller, changed, 4)
    }
}

/**
 * Centered title with text's change bits forwarded (dirty and 0xe).
 */
fun LinkTitle(text: String, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(1814444792)
    val dirty = changed or (if (composer.changed(text)) 4 else 2)
    if (chat.bipe.app.R(dirty and 1, (dirty and 3) != 2)) {
        val titleStyle = (composer.consume(na_2.a) as ma_2).g
        ga_2.b(
            text, null, (composer.consume(app.ui.LocalAppColors) as BipeColors).textPrimary, 0L, null, null, null, 0L,
            r4.k_2(3), 0L, 0, false, 0, 0,
            titleStyle, composer, dirty and 0xe, 0, 65018
        )
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.d = TextContentLambda(text, changed, 13)
    }
}

/**
 * Warning shown before approval. Continue stays disabled until the countdown reads 0.
 */
fun LinkWarningContent(state: LoginState, controller: LinkDeviceController, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(1707254775)
    val dirty = changed or (if (composer.changedInstance(state)) 4 else 2) or (if (composer.changedInstance(controller)) 32 else 16)
    if (chat.bipe.app.R(dirty and 1, (dirty and 0x13) != 18)) {
        val colors = composer.consume(app.ui.LocalAppColors) as BipeColors
        val view = composer.consume(AndroidCompositionLocals_androidKt.f) as View
        // The view effect captures view and controller and is passed alongside controller. It is
        // rebuilt when either changes.
        val viewInvalid = composer.changedInstance(view) or composer.changedInstance(controller)
        var viewEffect = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (viewInvalid || viewEffect === empty) {
            viewEffect = ControllerLambda(20, view, controller)
            composer.updateRememberedValue(viewEffect)
        }
        k2.b_2.d(controller, viewEffect as ControllerLambda, composer)
        val appearedChanged = composer.changedInstance(controller)
        var onAppeared = composer.rememberedValue()
        if (appearedChanged || onAppeared === empty) {
            val reference = ActionRunner(0, controller, LinkDeviceController::class.java, "warningAppeared", "warningAppeared()V", 0, 0, 9)
            composer.updateRememberedValue(reference)
            onAppeared = reference
        }
        val appearedAction = onAppeared as ActionRunner
        val leftFrontChanged = composer.changedInstance(controller)
        var onLeftFront = composer.rememberedValue()
        if (leftFrontChanged || onLeftFront === empty) {
            val reference = ActionRunner(0, controller, LinkDeviceController::class.java, "warningLeftFront", "warningLeftFront()V", 0, 0, 10)
            composer.updateRememberedValue(reference)
            onLeftFront = reference
        }
        // warningAppeared and warningLeftFront become ActivityVisibilityEffect's onAppeared and
        // onLeftFront. Each reference is rebuilt only with the controller.
        ActivityVisibilityEffect(appearedAction, onLeftFront as ActionRunner, composer, 0)
        val mode = controller.mode
        val personToAdd = controller.personToAdd
        val isPhone = mode == DeviceType.PHONE
        // Phone mode tags the column LINK_PHONE_APPROVE. COMPUTER and a null mode take
        // LINK_COMPUTER_WARNING.
        val screenType = if (isPhone) ChatScreenType.LINK_PHONE_APPROVE else ChatScreenType.LINK_COMPUTER_WARNING
        val columnModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.c, screenType.tag)
        val columnMeasure = i1.s_2.a(i1.i_2.g(16f), w2.c_2.Y, composer, 6)
        val hashCode = composer.T.hashCode()
        val locals = composer.l()
        val materialized = w2.a_2.c(composer, columnModifier)
        val constructor = v3.j_2.b
        composer.startReusableNode()
        if (composer.S) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        k2.b_2.D(columnMeasure, composer, v3.j_2.f)
        k2.b_2.D(locals, composer, v3.j_2.e)
        val setHash = v3.j_2.g
        if (composer.S || composer.rememberedValue() != hashCode) {
            org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHash)
        }
        k2.b_2.D(materialized, composer, v3.j_2.d)
        val warningIcon = k5.e_2.I(R.drawable.phosphor_warning_circle, composer)
        val iconColor = colors.warning
        val modifierCompanion = w2.o_2.a
        h4_2.a(warningIcon, null, androidx.compose.foundation.layout.c_2.n(modifierCompanion, 48f), iconColor, composer, 432, 0)
        var body: String? = null
        var title: String?
        if (personToAdd == null) {
            composer.startReplaceGroup(-976322990)
            composer.endReplaceGroup()
            title = null
        } else {
            composer.startReplaceGroup(-976322989)
            title = n3.c_2.v0(R.string.bipe_team_add_code_title, arrayOf<Any?>(personToAdd.name), composer)
            composer.endReplaceGroup()
        }
        if (title == null) {
            composer.startReplaceGroup(1076887169)
            title = n3.c_2.u0(
                if (isPhone) R.string.bipe_app_link_phone_warning_title
                else R.string.bipe_link_computer_warning_title, composer
            )
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1076884069)
            composer.endReplaceGroup()
        }
        val titleStyle = (composer.consume(na_2.a) as ma_2).f
        ga_2.b(
            title, null, colors.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer,
            0, 0, 65530
        )
        // The team warning body names both the person and their teamName. Otherwise the
        // mode-specific body is used.
        if (personToAdd == null) {
            composer.startReplaceGroup(-975985307)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-975985306)
            body = n3.c_2.v0(
                R.string.bipe_team_add_warning, arrayOf<Any?>(personToAdd.name, personToAdd.teamName), composer
            )
            composer.endReplaceGroup()
        }
        if (body == null) {
            composer.startReplaceGroup(1076898335)
            body = n3.c_2.u0(
                if (isPhone) R.string.bipe_app_link_phone_warning_body
                else R.string.bipe_link_computer_warning_body, composer
            )
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1076894956)
            composer.endReplaceGroup()
        }
        ga_2.b(
            body, null, colors.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
            131066
        )
        val requestedAt = state.requestedAt
        // The request time appears only for phone links with a requestedAt. It is formatted in the
        // device's default zone using the locale's short time style.
        if (isPhone && requestedAt != null) {
            composer.startReplaceGroup(-975566744)
            val time = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                .format(requestedAt.atZone(ZoneId.systemDefault()))
            val timeText = n3.c_2.v0(R.string.bipe_app_link_phone_time, arrayOf<Any?>(time), composer)
            val timeWeight = k4.k_2.R
            ga_2.b(
                timeText, null, colors.textPrimary, 0L, null, timeWeight, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 196608, 0, 131034
            )
        } else {
            composer.startReplaceGroup(-990889579)
        }
        composer.endReplaceGroup()
        val scamText: String
        // Team adds reuse the never-share string in place of a mode-specific scam warning.
        if (personToAdd != null) {
            scamText = g.a_2.j(composer, 1076918852, R.string.bipe_team_add_code_never_share, composer, false)
        } else {
            composer.startReplaceGroup(1076921239)
            scamText = n3.c_2.u0(
                if (isPhone) R.string.bipe_app_link_phone_scam else R.string.bipe_link_computer_warning_scam,
                composer
            )
            composer.endReplaceGroup()
        }
        val scamColor = colors.textPrimary
        val scamWidth = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
        val scamBackground = colors.warningBackground
        val scamPadding = 12f
        ga_2.b(
            scamText,
            androidx.compose.foundation.layout.a_2.m(
                androidx.compose.foundation.a_2.b(scamWidth, scamBackground, q1.e_2.b(scamPadding)),
                scamPadding
            ), scamColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131064
        )
        if (!(1.0f > 0.0)) {
            j1.a_2.a("invalid weight; must be greater than zero")
        }
        i1.c_2.d(composer, LayoutWeightElement(1.0f, true))
        val continueChanged = composer.changedInstance(controller)
        var onContinue = composer.rememberedValue()
        if (continueChanged || onContinue === empty) {
            val reference = ActionRunner(0, controller, LinkDeviceController::class.java, "continueToApprove", "continueToApprove()V", 0, 0, 11)
            composer.updateRememberedValue(reference)
            onContinue = reference
        }
        val continueAction = onContinue as ActionRunner
        // The continue button stays disabled until the countdown has run out.
        val continueEnabled = state.continueCountdown == 0
        val continueModifier = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
        // Only exactly 0 enables the button, so a negative continueCountdown keeps it disabled.
        // ContinueLabel receives state for its label.
        app.compose.AppButtons.primary(
            continueAction, continueModifier, continueEnabled, null,
            s2.h_2.d(-1083924940, ContinueLabel(20, state), composer), composer, 24624, 8
        )
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.d = LinkContentRestart(state, controller, changed, 2)
    }
}

/** True for debuggable builds or when running on an emulator. */
fun isDebugOrEmulator(context: Context): Boolean {
    // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE.
    val debuggable = (context.applicationInfo.flags and 2) != 0
    val fingerprint = Build.FINGERPRINT
    val emulator: Boolean
    // Checks run in order and stop at the first hit: the two FINGERPRINT tests, then HARDWARE
    // goldfish or ranchu, then PRODUCT against "sdk".
    if (!ff.w_2.g0(fingerprint, "generic", false) && !ff.p_2.l0(fingerprint, "emulator")) {
        val hardware = Build.HARDWARE
        if (hardware != "goldfish" && hardware != "ranchu") {
            val product = Build.PRODUCT
            emulator = ff.p_2.l0(product, "sdk")
        } else {
            emulator = true
        }
    } else {
        emulator = true
    }
    // A debuggable build returns true on any device.
    return debuggable || emulator
}
