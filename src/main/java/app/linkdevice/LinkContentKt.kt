/*
 * Builds the Compose screens for linking another device: a phone or computer scanning or showing a
 * QR code, checking a short code, reading a warning, and approving or rejecting the request.
 * LinkDeviceScreen creates a LinkDeviceController from the settings and collects its uiState. It
 * hands the controller and state to a body that chooses among the content functions below by
 * availability, scan phase, phone step or approve phase. Every composable here opens a restart
 * group and folds its arguments into dirty bits that decide whether the body runs or is skipped.
 * It registers a restart lambda on the way out and caches callbacks and effects in the composer's
 * remembered slots, rebuilding them only when their inputs change. User actions go back into the
 * controller through method references such as approve, reject, retry, codeRead and newCode, and
 * the controller's new state selects the next branch.
 */
@file:JvmName("LinkContentKt")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.linkdevice

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.Base64
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.account.ConversationsViewModel
import app.account.State
import app.agenda.ButtonLabelRenderer
import app.agenda.LinkScreenBody
import app.appearance.ProfileRepository
import app.appearance.avatar
import app.chat.ui.openAppDetailsFromPermissionNotice
import app.dalbera.ui.BipeColors
import app.dalbera.ui.ChatScreenType
import app.feature.settings.ButtonContent
import app.invites2.ClipboardCopyAction
import app.invites2.ResetStateAction
import app.people.ScreenContentLambda
import app.pin.rememberPinPrompt
import app.recovery.compose
import app.security.PinGate
import app.settings2.LinkSettings
import app.ui.LocalAppColors
import app.verification.PhoneApproval
import app.verification.PhoneApprovals
import app.verification.TextContentLambda
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import dispatch.lambda.LambdaDispatcher
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Label content for the button that opens the app's details when camera permission is missing in
 * LinkComputerContent. It is created once at file level, so each recomposition passes the same
 * lambda instance to AppButtons and the button does not see a changed argument.
 */
@JvmField
val grantCameraButtonContent = composableLambdaInstance(1650062752, false, ButtonContent(14))

/**
 * Label content for the primary button shown in LinkComputerContent after a scan error of
 * NEEDS_APPROVAL when a PhoneApproval is provided. Held once at file level, like the other button
 * contents here.
 */
@JvmField
val approvePhoneButtonContent = composableLambdaInstance(1046158167, false, ButtonContent(15))

/**
 * Label content for the secondary button in LinkComputerContent that calls controller.scanAgain
 * after a scan error that cannot be resolved by approving on a phone.
 */
@JvmField
val scanAgainButtonContent = composableLambdaInstance(-765314708, false, ButtonContent(16))

/**
 * Content of the TextButton in CurrentAccountCard that opens the account dropdown. It is cast to a
 * RowScope content lambda at the call site.
 */
@JvmField
val accountMenuButtonContent = composableLambdaInstance(303925362, false, ButtonContent(17))

/**
 * Label content for the full-width primary button of the approve step in LinkApproveContent. That
 * button is enabled only once state.detailsLoaded is true.
 */
@JvmField
val approveButtonContent = composableLambdaInstance(1413757861, false, ButtonContent(18))

/**
 * Label content for the full-width secondary button of the approve step, which calls
 * controller.reject.
 */
@JvmField
val rejectButtonContent = composableLambdaInstance(-157575257, false, ButtonContent(19))

/**
 * Label content for the approve-phone button on the phone error step of LinkPhoneCodeContent. It
 * is shown only for NEEDS_APPROVAL when a PhoneApproval is present.
 */
@JvmField
val phoneApprovePhoneButtonContent = composableLambdaInstance(1016950140, false, ButtonContent(20))

/**
 * Label content for the button on the phone error step that calls controller.newCode. It is used
 * whenever approving on a phone is not offered.
 */
@JvmField
val newCodeButtonContent = composableLambdaInstance(524831635, false, ButtonContent(21))

/**
 * Draws the approve step for either link mode by switching on state.approvePhase. Phase 0 shows a
 * spinner and starts the PIN identity check, and phases 1 and 3 show progress. Phase 2 lists
 * request details, team seats, and the approve and reject buttons. Phase 4 shows the done message,
 * and phase 5 shows the error with a retry button.
 */
fun LinkApproveContent(state: LoginState, controller: LinkDeviceController, composer: androidx.compose.runtime.Composer, changed: Int) {
    // Read before the restart group opens. isPhone is true only for PHONE, so any other mode takes
    // the computer strings and the computer test tag below.
    val mode = controller.mode
    composer.startRestartGroup(1075782632)
    // Bit 4 marks a changed state instance and 2 an unchanged one; 32 and 16 do the same for
    // controller. Example: with changed 0, the same state and the same controller, dirty is 0 | 2
    // | 16 = 18.
    val dirty = changed or (if (composer.changedInstance(state)) 4 else 2) or (if (composer.changedInstance(controller)) 32 else 16)
    // (dirty and 0x13) equals 18 only when both arguments read as unchanged and the low bit of
    // changed is clear. In that case the first argument is false and the skipToGroupEnd branch can
    // run instead of the body.
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        val context = composer.consume(LocalContext) as Context
        val colors = composer.consume(app.ui.LocalAppColors) as BipeColors
        // The coroutine scope is stored in a remembered slot on the first pass and reused
        // afterwards, in the way rememberCoroutineScope does. Jobs launched on it outlive any
        // single phase branch of this screen.
        var rememberedScope = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (rememberedScope === empty) {
            rememberedScope = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
            composer.updateRememberedValue(rememberedScope)
        }
        val scope = rememberedScope as kotlinx.coroutines.CoroutineScope
        val personToAdd = controller.personToAdd
        val isPhone = mode == DeviceType.PHONE
        // The PIN dialog strings are resolved on every pass. Title and reason both depend on
        // isPhone, so changing the mode changes the prompt text the next time the prompt is built.
        val pinTitle = composer.compose { stringResource(if (isPhone) R.string.bipe_app_link_phone_biometric else R.string.bipe_link_computer_biometric) }
        val pinSubtitle = composer.compose { stringResource(R.string.bipe_pin_enter_title) }
        val pinReason = composer.compose { stringResource(if (isPhone) R.string.bipe_pin_reason_approve_device else R.string.bipe_pin_reason_link_computer, "8") }
        val settings = controller.settings
        // A new PinGate is constructed on each pass through the body from the settings' session
        // and api. It is then handed to rememberPinPrompt together with the cached checkPin
        // reference.
        val pinController = PinGate(settings.session, settings.api)
        val controllerChanged = composer.changedInstance(controller)
        // The checkPin method reference is kept in a slot and replaced when the controller
        // instance changes. This keeps the prompt from calling checkAccountPin on a controller
        // that is no longer in use.
        var checkPin = composer.rememberedValue()
        if (controllerChanged || checkPin === empty) {
            // Typed as a suspending String-to-Boolean function, so controller.checkAccountPin must
            // have that exact shape for the cast at the prompt call to hold.
            val reference: suspend (String) -> Boolean = controller::checkAccountPin
            composer.updateRememberedValue(reference)
            checkPin = reference
        }
        // The PIN dialog gives the title, then what is asked and why.
        val pinPrompt = composer.compose { rememberPinPrompt(pinTitle, "$pinSubtitle\n$pinReason", pinController, checkPin as suspend (String) -> Boolean) }
        val fillMaxSize: Modifier = Modifier.fillMaxSize()
        // The test tag differs by mode, so UI tests can tell the phone approval column from the
        // computer one.
        val columnModifier = fillMaxSize.testTag(
            if (isPhone) "link-phone-approve" else "link-computer-approve"
        )
        // Root column: children are centred horizontally with 12dp between them.
        val columnMeasure = composer.compose { columnMeasurePolicy(Arrangement.spacedBy(12f.dp), Alignment.CenterHorizontally) }
        // The key hash, locals, measure policy and modifier are pushed into the node through
        // Updater.set, which applies a setter when the stored value differs. The hash is instead
        // compared by hand against the remembered value.
        val hashCode = composer.compositeKeyHashCode.hashCode()
        val locals = composer.currentCompositionLocalMap
        val materialized = composer.materialize(columnModifier)
        val constructor = ComposeUiNode.Constructor
        // Emits the root layout node. On the first composition of this group a new node is
        // created; later passes reuse it. Each startReusableNode here must be matched by an
        // endNode, and this one is closed after the phase switch.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(columnMeasure, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(locals, setLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        // On first insert, or when the key hash differs from the one remembered for this node, the
        // hash is stored and applied with SetCompositeKeyHash. The same pattern repeats for every
        // node in this file.
        if (composer.inserting || composer.rememberedValue() != hashCode) {
            composer.updateRememberedValue(hashCode); composer.apply(hashCode, setHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(materialized, setModifier)
        // The switch uses ordinal, so the order of the phase enum's constants decides which branch
        // draws. Reordering the constants changes the mapping from phase to branch.
        val phase = state.approvePhase
        val seats = state.seats
        when (phase.ordinal) {
            0 -> {
                // Each phase branch opens a replace group with its own key. Moving between phases
                // therefore replaces the subtree rather than reusing the previous phase's slots.
                composer.startReplaceGroup(-1206272242)
                composer.compose { CircularProgressIndicator(color = colors.accent) }
                // The PIN task is rebuilt when the scope, the controller or the prompt object
                // changes. Otherwise the remembered block is reused.
                val taskInvalid = composer.changedInstance(scope) or composer.changedInstance(controller) or composer.changedInstance(pinPrompt)
                var pinTask = composer.rememberedValue()
                if (taskInvalid || pinTask === empty) {
                    // The effect body does not run confirmIdentity itself; it launches it on the
                    // remembered scope. The identity check is therefore a child of that scope and
                    // keeps running after phase 0 leaves composition, until this whole screen
                    // does.
                    pinTask = task { scope.launch { controller.confirmIdentity(pinPrompt) } }
                    composer.updateRememberedValue(pinTask)
                }
                // Keyed on Unit, so the effect starts once each time phase 0 enters composition. A
                // rebuilt pinTask does not restart it while the phase stays 0.
                composer.compose { LaunchedEffect(Unit, pinTask as suspend CoroutineScope.() -> Unit) }
                composer.endReplaceGroup()
            }
            1 -> {
                composer.startReplaceGroup(-1205975479)
                composer.compose { CircularProgressIndicator(color = colors.accent) }
                // Phase 1 shows a spinner and a loading line in the secondary text colour, with no
                // actions.
                composer.compose { Text(stringResource(R.string.bipe_link_computer_loading), color = colors.textSecondary) }
                composer.endReplaceGroup()
            }
            2 -> {
                composer.startReplaceGroup(-1205653203)
                val fullWidth = Modifier.fillMaxWidth(1.0f)
                                // The details column takes the leftover height through a
                                // ColumnScope weight with fill true. This keeps the approve and
                                // reject buttons at the bottom of the root column.
                                val detailsModifier = with(ColumnScopeInstance) { fullWidth.weight(1.0f, true) }
                // The details column is start-aligned with 4dp between lines, tighter than the
                // 12dp root spacing.
                val detailsMeasure = composer.compose { columnMeasurePolicy(Arrangement.spacedBy(4f.dp), Alignment.Start) }
                val detailsHash = composer.compositeKeyHashCode.hashCode()
                val detailsLocals = composer.currentCompositionLocalMap
                val detailsMaterialized = composer.materialize(detailsModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(detailsMeasure, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(detailsLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != detailsHash) {
                    composer.updateRememberedValue(detailsHash); composer.apply(detailsHash, setHash)
                }
                Updater<ComposeUiNode>(composer).set(detailsMaterialized, setModifier)
                // Only the computer approval shows the current account card. It passes a null
                // callback and defaults 2, so CurrentAccountCard treats the callback as omitted
                // and draws no account menu.
                if (!isPhone) {
                    composer.startReplaceGroup(-1447026213)
                    val application = context.applicationContext as BipeApplication
                    CurrentAccountCard(application.dataUsage, null, composer, 0, 2)
                    composer.compose { Spacer(Modifier.size(8f.dp)) }
                } else {
                    // An empty branch still opens a replace group, so both outcomes leave the
                    // group stack balanced for the endReplaceGroup that follows. Several empty
                    // branches in this file share this key.
                    composer.startReplaceGroup(-1466174386)
                }
                composer.endReplaceGroup()
                // The consent hint appears only when no person is being added to a team.
                if (personToAdd == null) {
                    composer.startReplaceGroup(-1446801525)
                    composer.compose { Text(stringResource(if (isPhone) R.string.bipe_app_link_phone_consent_hint else R.string.bipe_link_computer_consent_hint), color = colors.textPrimary) }
                } else {
                    composer.startReplaceGroup(-1466174386)
                }
                composer.endReplaceGroup()
                // The seat list appears only with more than one seat. With zero or one seat no
                // heading or radio rows are drawn, and selectSeat is never offered.
                if (seats.size > 1) {
                    composer.startReplaceGroup(-1446546798)
                    val teamTitle = composer.compose { stringResource(R.string.bipe_team_title) }
                    val titleWeight = FontWeight.Bold
                    composer.compose { Text(teamTitle, color = colors.textPrimary, fontWeight = titleWeight) }
                    // Slots inside this loop are matched by position, not by seat id. If the list
                    // is reordered, the changedInstance checks see a different seat at each
                    // position and rebuild that row's lambdas.
                    for (seat in seats) {
                        val rowWidth = Modifier.fillMaxWidth(1.0f)
                        // The row click and the radio button both call selectSeat with this seat.
                        // Each lambda is cached per row and rebuilt when the controller or the
                        // seat instance at that position changes.
                        val rowClickInvalid = composer.changedInstance(controller) or composer.changedInstance(seat)
                        var onRowClick = composer.rememberedValue()
                        if (rowClickInvalid || onRowClick === empty) {
                            onRowClick = { controller.selectSeat(seat) }
                            composer.updateRememberedValue(onRowClick)
                        }
                        // clickable comes before padding, so the 6dp vertical padding is inside
                        // the tappable area of the row.
                        val rowModifier = rowWidth.clickable(onClick = onRowClick as () -> Unit).padding(vertical = 6f.dp)
                        val rowMeasure = composer.compose { rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically) }
                        val rowHash = composer.compositeKeyHashCode.hashCode()
                        val rowLocals = composer.currentCompositionLocalMap
                        val rowMaterialized = composer.materialize(rowModifier)
                        val rowConstructor = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(rowConstructor)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(rowMeasure, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
                        val setRowHash = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != rowHash) {
                            composer.updateRememberedValue(rowHash); composer.apply(rowHash, setRowHash)
                        }
                        Updater<ComposeUiNode>(composer).set(rowMaterialized, ComposeUiNode.SetModifier)
                        // A row is selected when selectedSeatId equals its seat id. If the id
                        // matches no seat, or is null, no radio button in the list is selected.
                        val selected = state.selectedSeatId == seat.id
                        val selectInvalid = composer.changedInstance(controller) or composer.changedInstance(seat)
                        var onSelect = composer.rememberedValue()
                        if (selectInvalid || onSelect === empty) {
                            onSelect = { controller.selectSeat(seat) }
                            composer.updateRememberedValue(onSelect)
                        }
                        composer.compose { RadioButton(selected, onSelect as () -> Unit) }
                        composer.compose { Text(seat.name, color = colors.textPrimary) }
                        // Closes the row node opened at the start of this loop iteration. One node
                        // per seat.
                        composer.endNode()
                    }
                } else {
                    composer.startReplaceGroup(-1466174386)
                }
                composer.endReplaceGroup()
                composer.compose { Spacer(Modifier.size(8f.dp)) }
                val deviceName = state.deviceName
                val deviceText: String
                // With a known device name its formatted line is shown; with null a fixed
                // unknown-device string is used. Both are drawn in bold.
                if (deviceName != null) {
                    composer.startReplaceGroup(-46637746)
                    deviceText = composer.compose { stringResource(R.string.bipe_link_computer_device, deviceName) }
                    composer.endReplaceGroup()
                } else {
                    deviceText = run { composer.startReplaceGroup(-46635698); composer.compose { stringResource(R.string.bipe_link_computer_device_unknown) }.also { composer.endReplaceGroup() } }
                }
                val detailWeight = FontWeight.Bold
                composer.compose { Text(deviceText, color = colors.textPrimary, fontWeight = detailWeight) }
                val ipAddress = state.ipAddress
                // The IP line is drawn only when an address is known. The two branches use
                // adjacent group keys so they never share slots.
                if (ipAddress == null) {
                    composer.startReplaceGroup(-1445490350)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1445490349)
                    composer.compose { Text(stringResource(R.string.bipe_link_computer_ip, ipAddress), color = colors.textPrimary) }
                    composer.endReplaceGroup()
                }
                // The place line and its source note appear only after details have loaded. The
                // same flag enables the approve button, so approval cannot be tapped before the
                // place is on screen.
                if (state.detailsLoaded) {
                    composer.startReplaceGroup(-1445342634)
                    val place = state.place
                    val placeText: String
                    // A null place falls back to the unknown-place string, and the source note is
                    // always drawn under whichever place text is chosen.
                    if (place != null) {
                        composer.startReplaceGroup(-46620404)
                        placeText = composer.compose { stringResource(R.string.bipe_link_computer_place, place) }
                        composer.endReplaceGroup()
                    } else {
                        placeText = run { composer.startReplaceGroup(-46618419); composer.compose { stringResource(R.string.bipe_link_computer_place_unknown) }.also { composer.endReplaceGroup() } }
                    }
                    composer.compose { Text(placeText, color = colors.textPrimary, fontWeight = detailWeight) }
                    val placeSource = composer.compose { stringResource(R.string.bipe_link_computer_place_source) }
                    val smallStyle = (composer.consume(LocalTypography) as Typography).bodySmall
                    composer.compose { Text(placeSource, color = colors.textSecondary, style = smallStyle) }
                } else {
                    composer.startReplaceGroup(-1466174386)
                }
                composer.endReplaceGroup()
                // Closes the details column, so the buttons that follow are children of the root
                // column under the weighted details.
                composer.endNode()
                // controller.approve is cached as a method reference and replaced only when the
                // controller instance changes.
                val approveChanged = composer.changedInstance(controller)
                var onApprove = composer.rememberedValue()
                if (approveChanged || onApprove === empty) {
                    onApprove = controller::approve
                    composer.updateRememberedValue(onApprove)
                }
                val approveAction = onApprove as () -> Unit
                // Example: while details are loading, detailsLoaded is false, so the full-width
                // approve button is drawn disabled; it enables on the first pass after the details
                // arrive.
                val approveEnabled = state.detailsLoaded
                val approveModifier = Modifier.fillMaxWidth(1.0f)
                app.compose.AppButtons.primary(approveAction, approveModifier, approveEnabled, null, approveButtonContent, composer, 24624, 8)
                val rejectChanged = composer.changedInstance(controller)
                var onReject = composer.rememberedValue()
                if (rejectChanged || onReject === empty) {
                    // controller.reject is cached the same way and passed to the secondary button
                    // below the approve button.
                    val reference = controller::reject
                    composer.updateRememberedValue(reference)
                    onReject = reference
                }
                app.compose.AppButtons.secondary(
                    onReject as () -> Unit, Modifier.fillMaxWidth(1.0f), false,
                    null, rejectButtonContent, composer, 24624, 12
                )
                composer.endReplaceGroup()
            }
            3 -> {
                composer.startReplaceGroup(-1202860692)
                // Phase 3 shows a spinner with a finishing message chosen by isPhone.
                composer.compose { CircularProgressIndicator(color = colors.accent) }
                composer.compose { Text(stringResource(if (isPhone) R.string.bipe_app_link_phone_finishing else R.string.bipe_app_link_computer_finishing), color = colors.textSecondary) }
                composer.endReplaceGroup()
            }
            4 -> {
                composer.startReplaceGroup(-1202555435)
                // Phase 4 shows a 48dp check icon in the success colour above the done text.
                val checkIcon = composer.compose { painterResource(R.drawable.phosphor_check) }
                val iconColor = colors.success
                composer.compose { Icon(checkIcon, null, Modifier.size(48f.dp), iconColor) }
                var doneText: String?
                if (personToAdd == null) {
                    composer.startReplaceGroup(-1202374489)
                    composer.endReplaceGroup()
                    doneText = null
                } else {
                    composer.startReplaceGroup(-1202374488)
                    doneText = composer.compose { stringResource(R.string.bipe_team_add_done, personToAdd.name) }
                    composer.endReplaceGroup()
                }
                if (doneText == null) {
                    composer.startReplaceGroup(-177330880)
                    doneText = composer.compose { stringResource(if (isPhone) R.string.bipe_app_link_phone_done else R.string.bipe_link_computer_done) }
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-177333918)
                    composer.endReplaceGroup()
                }
                // The done message is centred and uses titleLarge from the current MaterialTheme
                // typography.
                val doneStyle = (composer.consume(LocalTypography) as Typography).titleLarge
                composer.compose { Text(doneText, color = colors.textPrimary, textAlign = TextAlign.Center, style = doneStyle) }
                composer.endReplaceGroup()
            }
            5 -> {
                composer.startReplaceGroup(-1202003511)
                // Phase 5 shows an error title in the error colour, then a message picked from the
                // stored error.
                val errorTitle = composer.compose { stringResource(if (isPhone) R.string.bipe_app_link_phone_error_title else R.string.bipe_link_computer_error_title) }
                val titleStyle = (composer.consume(LocalTypography) as Typography).titleMedium
                composer.compose { Text(errorTitle, color = colors.error, style = titleStyle) }
                val approveError = state.approveError
                // COMPUTER mode uses the error's computer message and any other mode its phone
                // message. A null approveError falls back to the generic error string.
                val messageRes = if (approveError != null) {
                    if (mode == DeviceType.COMPUTER) approveError.computerMessage else approveError.phoneMessage
                } else {
                    R.string.bipe_error_generic
                }
                composer.compose { Text(stringResource(messageRes), color = colors.textPrimary, textAlign = TextAlign.Center) }
                // ErrorDetails draws nothing for null or empty details, so the retry button sits
                // right under the message in that case.
                ErrorDetails(state.errorDetails, composer, 0)
                // controller.retry is cached and passed to a primary button whose label is built
                // from ButtonLabelRenderer with isPhone.
                val retryChanged = composer.changedInstance(controller)
                var onRetry = composer.rememberedValue()
                if (retryChanged || onRetry === empty) {
                    val reference = controller::retry
                    composer.updateRememberedValue(reference)
                    onRetry = reference
                }
                app.compose.AppButtons.primary(
                    onRetry as () -> Unit, null, false, null,
                    composer.compose { rememberComposableLambda(-1173154622, true, { scope: RowScope, c: Composer, _: Int -> c.compose { ButtonLabelRenderer(3, isPhone)(scope) } }) }, composer, 24576, 14
                )
                composer.endReplaceGroup()
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Closes the root column opened before the phase switch.
        composer.endNode()
    } else {
        // Taken when the dirty check says neither argument changed; the whole group's slots are
        // skipped as they are.
        composer.skipToGroupEnd()
    }
    // endRestartGroup returns null when nothing read inside needs a restart. Otherwise the lambda
    // re-invokes this function with changed or 1; for example, changed 0 becomes 1, whose low bit
    // is passed as shouldExecute's second argument.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> LinkApproveContent(state, controller, c, updateChangedFlags(changed or 1)) }
    }
}

/**
 * Shows a centred, full-width message with 24dp vertical padding in the primary text colour.
 * LinkPhoneContent uses it for its needs-PIN and not-supported states.
 */
fun LinkPhoneMessage(text: String, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(1769809618)
    // One argument: 4 when text differs from the last call, 2 when equal. (dirty and 3) is 2 only
    // for an unchanged text with the low bit clear.
    val dirty = changed or (if (composer.changed(text)) 4 else 2)
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        val textColor = (composer.consume(app.ui.LocalAppColors) as BipeColors).textPrimary
        composer.compose { Text(text, modifier = Modifier.fillMaxWidth(1.0f).padding(vertical = 24f.dp), color = textColor, textAlign = TextAlign.Center) }
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope(TextContentLambda(text, changed, 12) as (androidx.compose.runtime.Composer, Int) -> Unit)
    }
}

/**
 * Attaches a disposable effect to the hosting activity; it is built by activityVisibility from the
 * activity and the two callbacks. The host context must be a ComponentActivity, because
 * LocalContext is cast to it.
 */
fun ActivityVisibilityEffect(onAppeared: () -> Unit, onLeftFront: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(-1407148547)
    // Bits 4 and 2 track onAppeared and bits 32 and 16 track onLeftFront. Example: both unchanged
    // with changed 0 gives 2 | 16 = 18.
    val dirty = (if (composer.changedInstance(onAppeared)) 4 else 2) or changed or (if (composer.changedInstance(onLeftFront)) 32 else 16)
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        val activity = composer.consume(LocalContext) as ComponentActivity
        // (dirty and 0xe) == 4 means onAppeared's bits read as changed, and (dirty and 0x70) == 32
        // the same for onLeftFront. Either one, or a new activity, rebuilds the effect body.
        val invalid = ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32) or composer.changedInstance(activity)
        var effect = composer.rememberedValue()
        if (invalid || effect === androidx.compose.runtime.Composer.Empty) {
            effect = activityVisibility(activity, onAppeared, onLeftFront)
            composer.updateRememberedValue(effect)
        }
        // DisposableEffect is keyed only on the activity. A rebuilt effect body is picked up the
        // next time the key changes, not on every rebuild.
        composer.compose { DisposableEffect(activity, effect as DisposableEffectScope.() -> DisposableEffectResult) }
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> ActivityVisibilityEffect(onAppeared, onLeftFront, c, updateChangedFlags(changed or 1)) }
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
    // Bit 2 of defaults means onAccountSelected was omitted. Its dirty bits are then forced to
    // 0x30.
    val callbackDefaulted = defaults and 2
    val dirty: Int
    var callback = onAccountSelected
    if (callbackDefaulted != 0) {
        // Example: repository unchanged (2) and callback omitted gives 2 | 0x30 = 50. Since 50 and
        // 0x13 = 18, the call can still be skipped.
        dirty = repositoryDirty or 0x30
    } else {
        dirty = repositoryDirty or (if (composer.changedInstance(onAccountSelected)) 32 else 16)
    }
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        if (callbackDefaulted != 0) {
            // An omitted callback becomes null, which hides the account menu further down.
            callback = null
        }
        // Accounts come from the repository's usage flow collected as State. The current account
        // is the first whose userId equals the manager's active user id at this moment.
        val accounts = (composer.compose { repository.usageFlow.collectAsState() }.value as State).accounts
        val current = accounts.firstOrNull { it.userId == repository.manager.activeUserId.value }
        // Only shown when more than one account exists and one of them is active.
        if (accounts.size < 2 || current == null) {
            // The early exit closes the restart group itself and registers a restart, so a later
            // change in the collected accounts or the active user can redraw the card even though
            // nothing was emitted this time.
            val earlyScope = composer.endRestartGroup()
            if (earlyScope != null) {
                earlyScope.updateScope { c, _ -> CurrentAccountCard(repository, callback, c, updateChangedFlags(changed or 1), defaults) }
            }
            return
        }
        val accountId = current.id
        val displayName = composer.compose { accountDisplayName(current) }
        val colors = composer.consume(app.ui.LocalAppColors) as BipeColors
        // The menu's expanded flag is stored once in a slot with no key. It survives
        // recompositions of the card, and both menu actions below write to this same holder.
        var rememberedExpanded = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (rememberedExpanded === empty) {
            rememberedExpanded = mutableStateOf(false)
            composer.updateRememberedValue(rememberedExpanded)
        }
        val expanded = rememberedExpanded as androidx.compose.runtime.MutableState<Boolean>
        val modifierCompanion = Modifier
        val fullWidth = modifierCompanion.fillMaxWidth(1.0f)
        val cardBackground = colors.cardBackground
        val spacing = 12f
        // background comes before padding, so the 12dp padding sits inside the rounded filled
        // card.
        val cardModifier = ((fullWidth).background(cardBackground, RoundedCornerShape(spacing.dp))).padding(spacing.dp)
        // The card is a row with 12dp gaps, its children centred vertically.
        val rowMeasure = composer.compose { rowMeasurePolicy(Arrangement.spacedBy(spacing.dp), Alignment.CenterVertically) }
        val rowHash = composer.compositeKeyHashCode.hashCode()
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = composer.materialize(cardModifier)
        val constructor = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(rowMeasure, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            composer.updateRememberedValue(rowHash); composer.apply(rowHash, setHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
        // The avatar is drawn at size 40 from the display name and the account's cached avatar
        // URL. The ProfileRepository is remembered per account instance, so switching accounts
        // builds a new one.
        composer.compose { avatar(displayName, current.client.cachedAvatarUrl(), remember(current) { ProfileRepository(current.client) }, 40f, accountId) }
        // The name column gets a RowScope weight, so it takes the width left after the avatar and
        // pushes the optional menu to the row's end.
        val weightElement = with(RowScopeInstance) { Modifier.weight(1.0f, true) }
        val verticalArrangement = Arrangement.Top
        val startAlignment = Alignment.Start
        val nameMeasure = composer.compose { columnMeasurePolicy(verticalArrangement, startAlignment) }
        val nameHash = composer.compositeKeyHashCode.hashCode()
        val nameLocals = composer.currentCompositionLocalMap
        val nameMaterialized = composer.materialize(weightElement)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(nameMeasure, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(nameLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != nameHash) {
            composer.updateRememberedValue(nameHash); composer.apply(nameHash, setHash)
        }
        Updater<ComposeUiNode>(composer).set(nameMaterialized, setModifier)
        // The name column stacks a small label, the display name on one line, and the optional
        // handle.
        val accountLabel = composer.compose { stringResource(R.string.bipe_app_link_computer_account) }
        val typography = LocalTypography
        val labelStyle = (composer.consume(typography) as Typography).bodySmall
        composer.compose { Text(accountLabel, color = colors.textSecondary, style = labelStyle) }
        val nameStyle = (composer.consume(typography) as Typography).titleMedium
        composer.compose { Text(displayName, color = colors.textPrimary, maxLines = 1, style = nameStyle) }
        // The user name is hidden when the display name already shows it.
        var userName = current.userName
        // Example: userName "user1" with display name "@user1" hides the handle; with display name
        // "User One" the line "@user1" is shown. A null userName always hides it.
        if (userName == null || "@$userName" == displayName) {
            userName = null
        }
        if (userName == null) {
            composer.startReplaceGroup(176476752)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(176476753)
            val handle = "@$userName"
            val handleStyle = (composer.consume(typography) as Typography).bodySmall
            composer.compose { Text(handle, color = colors.textSecondary, maxLines = 1, style = handleStyle) }
            composer.endReplaceGroup()
        }
        composer.endNode()
        // The menu column exists only when a callback is present. The computer scan screen passes
        // one; the approve step passes none.
        if (callback != null) {
            composer.startReplaceGroup(-897477271)
            val menuMeasure = composer.compose { columnMeasurePolicy(verticalArrangement, startAlignment) }
            val menuHash = composer.compositeKeyHashCode.hashCode()
            val menuLocals = composer.currentCompositionLocalMap
            val menuMaterialized = composer.materialize(modifierCompanion)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(menuMeasure, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(menuLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != menuHash) {
                composer.updateRememberedValue(menuHash); composer.apply(menuHash, setHash)
            }
            Updater<ComposeUiNode>(composer).set(menuMaterialized, setModifier)
            // Both menu actions are created once around the same expanded holder and are not keyed
            // on anything else. They keep referring to that holder for the life of this slot.
            var onOpen = composer.rememberedValue()
            if (onOpen === empty) {
                onOpen = ResetStateAction(expanded, 5)
                composer.updateRememberedValue(onOpen)
            }
            composer.compose { TextButton(onOpen as () -> Unit, content = accountMenuButtonContent as @Composable RowScope.() -> Unit) }
            val isExpanded = expanded.value as Boolean
            var onDismiss = composer.rememberedValue()
            if (onDismiss === empty) {
                onDismiss = ResetStateAction(expanded, 6)
                composer.updateRememberedValue(onDismiss)
            }
            // The dropdown shows while expanded is true. Its items receive the accounts list, the
            // current account id, the callback and the expanded holder.
            composer.compose { DropdownMenu(isExpanded, onDismiss as () -> Unit) { AccountMenuItems(accounts, accountId, callback, expanded) } }
            composer.endNode()
        } else {
            composer.startReplaceGroup(-910273854)
        }
        composer.endReplaceGroup()
        // Closes the card row. The name column and the menu column were each closed by their own
        // endNode before it.
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    // When no restart scope is returned the function just returns; otherwise it registers a lambda
    // that calls itself with the effective callback.
    val restartScope = composer.endRestartGroup() ?: return
    restartScope.updateScope { c, _ -> CurrentAccountCard(repository, callback, c, updateChangedFlags(changed or 1), defaults) }
}

/**
 * Entry point of the linking flow. It remembers a LinkDeviceController built from the arguments
 * and starts it with a camera-permission launcher. It closes the screen when the state's result
 * calls for it, routes system back to controller.back, and draws LinkScreenBody inside a full-size
 * Surface.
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
    // When the caller already supplied bits for settings ((changed and 6) != 0) they are kept;
    // otherwise settings is compared by instance and marked 4 or 2.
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
        // An omitted mode gets both of its bits (0x180) set. A supplied one is compared by
        // ordinal, with -1 for null, so two values with the same ordinal count as unchanged.
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(mode?.ordinal ?: -1)) 256 else 128)
    }
    val personDefaulted = defaults and 8
    var effectivePerson = personToAdd
    if (personDefaulted != 0) {
        // Omitted personToAdd gets 0xc00. A supplied one is compared by equality (2048 changed,
        // 1024 unchanged).
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(personToAdd)) 2048 else 1024)
    }
    val onDoneDefaulted = defaults and 0x10
    var effectiveOnDone = onDone
    if (onDoneDefaulted != 0) {
        // Omitted onDone gets 0x6000. A supplied one is compared by instance (16384 changed, 8192
        // unchanged).
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(onDone)) 16384 else 8192)
    }
    val effectiveMode: DeviceType?
    if (composer.shouldExecute((dirty and 0x2493) != 9362, dirty and 1)) {
        // An omitted mode means COMPUTER, and omitted person and onDone mean null. These effective
        // values are what the controller and the restart lambda receive.
        effectiveMode = if (modeDefaulted != 0) DeviceType.COMPUTER else mode
        if (personDefaulted != 0) {
            effectivePerson = null
        }
        if (onDoneDefaulted != 0) {
            effectiveOnDone = null
        }
        val context = composer.consume(LocalContext) as Context
        var rememberedScope = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (rememberedScope === empty) {
            rememberedScope = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
            composer.updateRememberedValue(rememberedScope)
        }
        val scope = rememberedScope as kotlinx.coroutines.CoroutineScope
        val settingsChanged = composer.changed(settings)
        val modeBits = dirty and 0x380
        // The controller is rebuilt when settings change, or the mode or person bits read as
        // changed (256 and 2048). A new onClose or onDone alone keeps the existing controller with
        // the values it was built with.
        val controllerInvalid = settingsChanged or (modeBits == 256) or ((dirty and 0x1c00) == 2048)
        var rememberedController = composer.rememberedValue()
        if (controllerInvalid || rememberedController === empty) {
            val applicationContext = context.applicationContext
            // The controller is given the application context, not the composition's context,
            // along with the remembered scope and the effective mode, person and done callback.
            rememberedController = LinkDeviceController(
                applicationContext, settings, scope, effectiveMode, effectivePerson, effectiveOnDone
            )
            composer.updateRememberedValue(rememberedController)
        }
        val controller = rememberedController as LinkDeviceController
        // Collecting uiState here makes every state emission recompose this screen and the body
        // that reads it.
        val uiState = composer.compose { controller.uiState.collectAsState() }
        val permissionContract = ActivityResultContracts.RequestPermission()
        val controllerChanged = composer.changedInstance(controller)
        var onCameraResult = composer.rememberedValue()
        if (controllerChanged || onCameraResult === empty) {
            // The camera-permission result goes to controller.cameraResult. The launcher
            // registered below calls it with the granted flag.
            onCameraResult = controller::cameraResult
            composer.updateRememberedValue(onCameraResult)
        }
        val permissionLauncher = composer.compose { rememberLauncherForActivityResult(permissionContract, onCameraResult as (Boolean) -> Unit) }
        val permissionInvalid = composer.changedInstance(context) or composer.changedInstance(controller) or (modeBits == 256) or
            composer.changedInstance(permissionLauncher)
        var permissionTask = composer.rememberedValue()
        if (permissionInvalid || permissionTask === empty) {
            // The start task calls controller.start with the context and the launcher, so the
            // controller can ask for camera permission itself.
            permissionTask = task { controller.start(context, permissionLauncher) }
            composer.updateRememberedValue(permissionTask)
        }
        // Keyed on the controller: a new controller cancels the previous start and runs a new one.
        // A rebuilt task alone does not restart it.
        composer.compose { LaunchedEffect(controller, permissionTask as suspend CoroutineScope.() -> Unit) }
        // The PhoneApproval provided higher in the tree, or null when none is provided. It is
        // passed into the close task together with uiState.
        val phoneApproval = composer.consume(PhoneApprovals.LocalPhoneApproval) as PhoneApproval?
        val result = (uiState.value as LoginState).result
        val closeInvalid = composer.changed(uiState) or ((dirty and 0x70) == 32) or composer.changedInstance(phoneApproval)
        var closeTask = composer.rememberedValue()
        if (closeInvalid || closeTask === empty) {
            // closeWhenDone receives the uiState holder, onClose and phoneApproval. The effect is
            // keyed on result, so it restarts each time the result value changes.
            val task = task { closeWhenDone(uiState, onClose, phoneApproval) }
            composer.updateRememberedValue(task)
            closeTask = task
        }
        composer.compose { LaunchedEffect(result, closeTask as suspend CoroutineScope.() -> Unit) }
        val backInvalid = composer.changed(uiState) or composer.changedInstance(controller)
        var onBack = composer.rememberedValue()
        if (backInvalid || onBack === empty) {
            // The same backAction goes to BackHandler and into LinkScreenBody, so both act on the
            // same controller and uiState.
            onBack = controller::back
            composer.updateRememberedValue(onBack)
        }
        val backAction = onBack as () -> Unit
        // While this screen is composed, system back is handled by controller.back instead of the
        // default back handling.
        composer.compose { BackHandler(onBack = backAction) }
        val colors = composer.consume(app.ui.LocalAppColors) as BipeColors
        // The body is a remembered composable lambda over LinkScreenBody with the back action, the
        // controller and the uiState holder. Recomposition of the body is driven by that holder.
        val body = composer.compose { rememberComposableLambda(-898786031, true, LinkScreenBody(backAction, controller, uiState, 27)) }
        composer.compose { Surface(Modifier.fillMaxSize(), color = colors.background, content = body as @Composable () -> Unit) }
    } else {
        composer.skipToGroupEnd()
        // On a skipped pass the caller's mode is kept as is, and the person and done values stay
        // as passed, so the restart lambda reuses them.
        effectiveMode = mode
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        // The restart passes the effective values but the original defaults mask. An omitted
        // argument is therefore re-defaulted inside the body on the next run.
        restartScope.updateScope { c, _ -> LinkDeviceScreen(settings, onClose, effectiveMode, effectivePerson, effectiveOnDone, c, updateChangedFlags(changed or 1), defaults) }
    }
}

/**
 * Shows error details as selectable text and draws nothing when there are none.
 */
fun ErrorDetails(details: String?, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(1062762537)
    val dirty = (if (composer.changed(details)) 4 else 2) or changed
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        // Null and empty details both end the group early and register a restart, so details that
        // arrive later are drawn on the next pass.
        if (details == null || details.length == 0) {
            val earlyScope = composer.endRestartGroup()
            if (earlyScope != null) {
                earlyScope.updateScope(TextContentLambda(details, changed, 8) as (androidx.compose.runtime.Composer, Int) -> Unit)
            }
            return
        }
        // The details are the error's code, shown small and selectable.
        composer.compose { SelectionContainer(content = rememberComposableLambda(1382312012, true, TextContentLambda(details, 9) as (androidx.compose.runtime.Composer, Int) -> Unit) as @Composable () -> Unit) }
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup() ?: return
    restartScope.updateScope(TextContentLambda(details, changed, 10) as (androidx.compose.runtime.Composer, Int) -> Unit)
}

/**
 * Phone-side screen: a full-width scrolling column that switches on availability. The
 * keep-the-screen-on effect (UiActionCallback's last kind) is rebuilt only when the context changes.
 */
fun LinkPhoneContent(state: LoginState, controller: LinkDeviceController, composer: androidx.compose.runtime.Composer, changed: Int) {
    // Same dirty scheme as the other two-argument screens: 4/2 for state, 32/16 for controller,
    // and 18 after masking means nothing changed.
    composer.startRestartGroup(367236528)
    val dirty = (if (composer.changedInstance(state)) 4 else 2) or changed or (if (composer.changedInstance(controller)) 32 else 16)
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        val context = composer.consume(LocalContext) as Context
        val colors = composer.consume(app.ui.LocalAppColors) as BipeColors
        // The effect body is rebuilt when the context instance changes. The DisposableEffect below
        // is keyed on Unit, so it is set up once when this content enters composition.
        val contextChanged = composer.changedInstance(context)
        var effect = composer.rememberedValue()
        if (contextChanged || effect === androidx.compose.runtime.Composer.Empty) {
            effect = app.settings2.UiActionCallback(context, 6)
            composer.updateRememberedValue(effect)
        }
        composer.compose { DisposableEffect(Unit, effect as DisposableEffectScope.() -> DisposableEffectResult) }
        // Full-width, vertically scrolling column whose scroll position is remembered here. Tall
        // QR content can be scrolled on small screens.
        val scrollModifier = Modifier.fillMaxWidth(1.0f).verticalScroll(composer.compose { rememberScrollState() })
        val columnModifier = (scrollModifier).testTag("link-phone-show")
        // Children are centred horizontally with 16dp between them.
        val columnMeasure = composer.compose { columnMeasurePolicy(Arrangement.spacedBy(16f.dp), Alignment.CenterHorizontally) }
        val hashCode = composer.compositeKeyHashCode.hashCode()
        val locals = composer.currentCompositionLocalMap
        val materialized = composer.materialize(columnModifier)
        val constructor = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(columnMeasure, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != hashCode) {
            composer.updateRememberedValue(hashCode); composer.apply(hashCode, setHash)
        }
        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
        // Switches on the availability ordinal: 0 spinner, 1 the code flow, 2 the needs-PIN
        // message and 3 not supported. The order of the enum's constants defines this mapping.
        when (state.availability.ordinal) {
            0 -> {
                composer.startReplaceGroup(-73819378)
                composer.compose { CircularProgressIndicator(color = colors.accent) }
                composer.endReplaceGroup()
            }
            1 -> {
                composer.startReplaceGroup(-73807438)
                // 0x7e keeps bits 1 to 6, so the child gets this call's state and controller bits
                // and drops the low bit. Example: dirty 18 passes 18.
                LinkPhoneCodeContent(state, controller, composer, dirty and 0x7e)
                composer.endReplaceGroup()
            }
            2 -> {
                composer.startReplaceGroup(-73816004)
                LinkPhoneMessage(
                    composer.compose { stringResource(R.string.bipe_app_link_phone_needs_pin, "8") }, composer, 0
                )
                composer.endReplaceGroup()
            }
            3 -> {
                composer.startReplaceGroup(-73811110)
                LinkPhoneMessage(composer.compose { stringResource(R.string.bipe_app_link_phone_not_supported) }, composer, 0)
                composer.endReplaceGroup()
            }
            else -> throw NoWhenBranchMatchedException()
        }
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> LinkPhoneContent(state, controller, c, updateChangedFlags(changed or 1)) }
    }
}

/**
 * Centred, full-width message with 24dp vertical padding, drawn like LinkPhoneMessage.
 * LinkComputerContent uses it for its permission, needs-PIN and not-supported states.
 */
fun LinkComputerMessage(text: String, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(1846854771)
    val dirty = changed or (if (composer.changed(text)) 4 else 2)
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        val textColor = (composer.consume(app.ui.LocalAppColors) as BipeColors).textPrimary
        composer.compose { Text(text, modifier = Modifier.fillMaxWidth(1.0f).padding(vertical = 24f.dp), color = textColor, textAlign = TextAlign.Center) }
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope(TextContentLambda(text, changed, 11) as (androidx.compose.runtime.Composer, Int) -> Unit)
    }
}

/**
 * Shows a camera preview and binds a camera controller that reports scanned codes as byte arrays.
 * The camera controller and a single-thread executor are created once per slot, and the binding is
 * set up in a disposable effect keyed on that controller.
 */
fun QrCodeScanner(
    onCode: (ByteArray) -> Unit,
    modifier: Modifier,
    continuous: Boolean,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int,
) {
    composer.startRestartGroup(-1217150116)
    // onCode is compared by instance (4/2) and modifier by equality (32/16).
    var dirty = (if (composer.changedInstance(onCode)) 4 else 2) or changed or (if (composer.changed(modifier)) 32 else 16)
    val continuousDefaulted = defaults and 4
    if (continuousDefaulted != 0) {
        // An omitted continuous argument gets 0x180 and becomes false in the body.
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(continuous)) 256 else 128)
    }
    var effectiveContinuous = continuous
    // Example: all three arguments unchanged gives 2 | 16 | 128 = 146. Masking with 0x93 yields
    // 146 only then, and the body may be skipped.
    if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        if (continuousDefaulted != 0) {
            effectiveContinuous = false
        }
        val context = composer.consume(LocalContext) as Context
        // Wrapping onCode in updated state lets the binding read the latest callback through one
        // State holder, without rebinding when the caller passes a new lambda.
        val latestOnCode = composer.compose { rememberUpdatedState(onCode) }
        var rememberedCamera = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (rememberedCamera === empty) {
            // Created on first composition only and reused afterwards. The preview and the binding
            // share this controller.
            rememberedCamera = cameraController(context)
            composer.updateRememberedValue(rememberedCamera)
        }
        val cameraController = rememberedCamera as LifecycleCameraController
        var rememberedExecutor = composer.rememberedValue()
        if (rememberedExecutor === empty) {
            // One worker thread, created once per slot. The binding below receives it together
            // with the camera controller.
            rememberedExecutor = Executors.newSingleThreadExecutor()
            composer.updateRememberedValue(rememberedExecutor)
        }
        val executor = rememberedExecutor as ExecutorService
        // The binding body is rebuilt when the context, camera controller, executor, continuous
        // flag (bits 0x380 reading 256) or the updated-state holder changes.
        val bindingInvalid = composer.changedInstance(context) or composer.changedInstance(cameraController) or composer.changedInstance(executor) or
            ((dirty and 0x380) == 256) or composer.changed(latestOnCode)
        var binding = composer.rememberedValue()
        if (bindingInvalid || binding === empty) {
            val cameraBinding = cameraBinding(context, executor, cameraController, effectiveContinuous, latestOnCode)
            composer.updateRememberedValue(cameraBinding)
            binding = cameraBinding
        }
        // Keyed on the camera controller, which is remembered once, so the binding runs when the
        // scanner enters composition. A rebuilt binding body takes effect only when that key
        // changes.
        composer.compose { DisposableEffect(cameraController, binding as DisposableEffectScope.() -> DisposableEffectResult) }
        val cameraChanged = composer.changedInstance(cameraController)
        var factory = composer.rememberedValue()
        if (cameraChanged || factory === empty) {
            // The factory attaches the shared camera controller to the new PreviewView, so the
            // preview shows frames from the controller the binding uses.
            factory = { viewContext: Context -> PreviewView(viewContext).also { it.controller = cameraController } }
            composer.updateRememberedValue(factory)
        }
        // AndroidView calls the factory when the view is first created, and sizes and clips the
        // preview with the caller's modifier.
        composer.compose { AndroidView(factory as (Context) -> PreviewView, modifier) }
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        // The restart passes the effective continuous value but the original defaults, so an
        // omitted flag is reset to false on restart.
        restartScope.updateScope { c, _ -> QrCodeScanner(onCode, modifier, effectiveContinuous, c, updateChangedFlags(changed or 1), defaults) }
    }
}

/**
 * Computer-side scan column: it switches on availability, and for the available case on scanPhase.
 * Depending on the phase it shows the permission notice, the scanner with its warning and any scan
 * error, a connecting spinner, or the check code to compare.
 */
fun LinkComputerContent(state: LoginState, controller: LinkDeviceController, composer: androidx.compose.runtime.Composer, changed: Int) {
    val mode = controller.mode
    composer.startRestartGroup(-776749004)
    val dirty = changed or (if (composer.changedInstance(state)) 4 else 2) or (if (composer.changedInstance(controller)) 32 else 16)
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        val context = composer.consume(LocalContext) as Context
        val colors = composer.consume(app.ui.LocalAppColors) as BipeColors
        val modifierCompanion = Modifier
        val fullWidth = modifierCompanion.fillMaxWidth(1.0f)
        // The test tag lets UI tests find the scan column. It is full width, centred, with 16dp
        // spacing.
        val columnModifier = (fullWidth).testTag("link-computer-scan")
        val spacing = 16f
        val columnMeasure = composer.compose { columnMeasurePolicy(Arrangement.spacedBy(spacing.dp), Alignment.CenterHorizontally) }
        val hashCode = composer.compositeKeyHashCode.hashCode()
        val locals = composer.currentCompositionLocalMap
        val materialized = composer.materialize(columnModifier)
        val constructor = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(columnMeasure, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != hashCode) {
            composer.updateRememberedValue(hashCode); composer.apply(hashCode, setHash)
        }
        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
        val availability = state.availability
        val scanPhase = state.scanPhase
        // Availability ordinal: 0 spinner, 1 the scan flow, 2 needs PIN, 3 not supported, in the
        // order of the enum's constants.
        when (availability.ordinal) {
            0 -> {
                composer.startReplaceGroup(-1641010798)
                composer.compose { CircularProgressIndicator(color = colors.accent) }
                composer.endReplaceGroup()
            }
            1 -> {
                composer.startReplaceGroup(668878587)
                val scanTitle = composer.compose { stringResource(R.string.bipe_app_link_computer_scan_title) }
                val typography = LocalTypography
                val titleStyle = (composer.consume(typography) as Typography).titleLarge
                composer.compose { Text(scanTitle, color = colors.textPrimary, textAlign = TextAlign.Center, style = titleStyle) }
                val computerMode = DeviceType.COMPUTER
                val empty = androidx.compose.runtime.Composer.Empty
                // The account card appears only in COMPUTER mode and not during CONNECTING or
                // SHOW_CHECK_CODE, so the account cannot be switched once the handshake has begun.
                if (mode == computerMode && scanPhase != ScanPhase.CONNECTING && scanPhase != ScanPhase.SHOW_CHECK_CODE) {
                    composer.startReplaceGroup(669159571)
                    val application = context.applicationContext as BipeApplication
                    val repository = application.dataUsage
                    val selectInvalid = composer.changedInstance(controller) or composer.changedInstance(repository)
                    var onAccountSelected = composer.rememberedValue()
                    if (selectInvalid || onAccountSelected === empty) {
                        // Choosing another account closes the controller before switching, so the
                        // link attempt does not continue under the new account.
                        onAccountSelected = { accountId: String -> controller.close(); repository.manager.switchAccount(accountId) }
                        composer.updateRememberedValue(onAccountSelected)
                    }
                    // changed 0 and defaults 0, so the card compares both its repository and
                    // callback and shows the menu.
                    CurrentAccountCard(repository, onAccountSelected as (String) -> Unit, composer, 0, 0)
                } else {
                    composer.startReplaceGroup(661613892)
                }
                composer.endReplaceGroup()
                // scanPhase ordinal: 0 permission notice, 1 and 4 scanner, 2 connecting, 3 check
                // code. The enum's constant order defines this mapping.
                when (scanPhase.ordinal) {
                    0 -> {
                        composer.startReplaceGroup(669663817)
                        LinkComputerMessage(composer.compose { stringResource(R.string.bipe_camera_permission_body) }, composer, 0)
                        val contextChanged = composer.changedInstance(context)
                        var onGrant = composer.rememberedValue()
                        if (contextChanged || onGrant === empty) {
                            // The click action is produced from the context and rebuilt only when
                            // the context instance changes.
                            onGrant = openAppDetailsFromPermissionNotice(context)
                            composer.updateRememberedValue(onGrant)
                        }
                        app.compose.AppButtons.primary(onGrant as () -> Unit, null, false, null, grantCameraButtonContent, composer, 24576, 14)
                        composer.endReplaceGroup()
                    }
                    2 -> {
                        composer.startReplaceGroup(671702346)
                        composer.compose { CircularProgressIndicator(color = colors.accent) }
                        composer.compose { Text(stringResource(R.string.bipe_app_link_computer_connecting), color = colors.textSecondary) }
                        composer.endReplaceGroup()
                    }
                    3 -> {
                        composer.startReplaceGroup(672004689)
                        val checkTitle = composer.compose { stringResource(R.string.bipe_app_link_computer_check_code_title) }
                        val checkTitleStyle = (composer.consume(typography) as Typography).titleMedium
                        composer.compose { Text(checkTitle, color = colors.textPrimary, style = checkTitleStyle) }
                        // A null check code is shown as an empty string, leaving only the title
                        // and body text visible.
                        val checkCode = state.checkCode ?: ""
                        val codeSize = 64.sp
                        val codeWeight = FontWeight.Bold
                        val codeColor = colors.textPrimary
                        var semantics = composer.rememberedValue()
                        if (semantics === empty) {
                            // The semantics block is created once and never rebuilt. It is applied
                            // with mergeDescendants false, so the code text keeps its own
                            // semantics node.
                            semantics = LambdaDispatcher(17)
                            composer.updateRememberedValue(semantics)
                        }
                        // The code is drawn in a bold 64sp monospace font, so each character has
                        // the same width for side-by-side comparison.
                        composer.compose { Text(checkCode, modifier = modifierCompanion.semantics(false, semantics as SemanticsPropertyReceiver.() -> Unit), color = codeColor, fontSize = codeSize, fontWeight = codeWeight, fontFamily = FontFamily.Monospace) }
                        composer.compose { Text(stringResource(R.string.bipe_app_link_computer_check_code_body), color = colors.textSecondary, textAlign = TextAlign.Center) }
                        composer.endReplaceGroup()
                    }
                    1, 4 -> {
                        composer.startReplaceGroup(670201202)
                        composer.compose { Text(stringResource(R.string.bipe_app_link_computer_scan_body), color = colors.textSecondary, textAlign = TextAlign.Center) }
                        val controllerChanged = composer.changedInstance(controller)
                        var onCodeRead = composer.rememberedValue()
                        if (controllerChanged || onCodeRead === empty) {
                            val reference = controller::codeRead
                            composer.updateRememberedValue(reference)
                            onCodeRead = reference
                        }
                        // The scanner fills the width in a 1:1 box with 16dp rounded clipping.
                        // defaults 4 marks continuous as omitted, so it runs with false.
                        QrCodeScanner(
                            onCodeRead as (ByteArray) -> Unit,
                            modifierCompanion.fillMaxWidth(1.0f).aspectRatio(1.0f).clip(RoundedCornerShape(spacing.dp)),
                            false, composer, 0, 4
                        )
                        // A small centred warning sits under the scanner on every pass through
                        // this branch, whether or not a scan error is shown.
                        val warningText = composer.compose { stringResource(R.string.bipe_recovery_qr_never_from_others) }
                        val warningStyle = (composer.consume(typography) as Typography).bodySmall
                        composer.compose { Text(warningText, color = colors.textSecondary, textAlign = TextAlign.Center, style = warningStyle) }
                        val scanError = state.scanError
                        if (scanError == null) {
                            composer.startReplaceGroup(670766548)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(670766549)
                            val errorTitle = composer.compose { stringResource(R.string.bipe_link_computer_error_title) }
                            val errorTitleStyle = (composer.consume(typography) as Typography).titleMedium
                            composer.compose { Text(errorTitle, color = colors.error, style = errorTitleStyle) }
                            // The message is picked by mode: COMPUTER uses computerMessage, any
                            // other mode phoneMessage.
                            composer.compose { Text(stringResource(if (mode == computerMode) scanError.computerMessage else scanError.phoneMessage), color = colors.textPrimary, textAlign = TextAlign.Center) }
                            ErrorDetails(state.errorDetails, composer, 0)
                            val canApprovePhone: Boolean
                            // Approving on a phone is offered only for NEEDS_APPROVAL when a
                            // PhoneApproval is provided in the tree. Every other error offers scan
                            // again.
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
                                    onApprovePhone = controller::approvePhone
                                    composer.updateRememberedValue(onApprovePhone)
                                }
                                app.compose.AppButtons.primary(
                                    onApprovePhone as () -> Unit, null, false, null, approvePhoneButtonContent,
                                    composer, 24576, 14
                                )
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(-1777486250)
                                val scanAgainChanged = composer.changedInstance(controller)
                                var onScanAgain = composer.rememberedValue()
                                if (scanAgainChanged || onScanAgain === empty) {
                                    val reference = controller::scanAgain
                                    composer.updateRememberedValue(reference)
                                    onScanAgain = reference
                                }
                                app.compose.AppButtons.secondary(
                                    onScanAgain as () -> Unit, null, false, null, scanAgainButtonContent, composer,
                                    24576, 14
                                )
                                composer.endReplaceGroup()
                            }
                            composer.endReplaceGroup()
                        }
                        composer.endReplaceGroup()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                composer.endReplaceGroup()
            }
            2 -> {
                composer.startReplaceGroup(-1641004030)
                LinkComputerMessage(
                    composer.compose { stringResource(R.string.bipe_link_computer_needs_pin, "8") }, composer, 0
                )
                composer.endReplaceGroup()
            }
            3 -> {
                composer.startReplaceGroup(-1640999072)
                LinkComputerMessage(composer.compose { stringResource(R.string.bipe_link_computer_not_supported) }, composer, 0)
                composer.endReplaceGroup()
            }
            else -> throw NoWhenBranchMatchedException()
        }
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> LinkComputerContent(state, controller, c, updateChangedFlags(changed or 1)) }
    }
}

/**
 * Phone-side code flow, switching on state.phoneStep. It shows a preparing spinner, then the QR
 * code with copy and warning texts, then a numeric field for the check code, and finally an error
 * with either approve-on-phone or a new code. Team adds change titles, bodies and warnings to name
 * the person.
 */
fun LinkPhoneCodeContent(state: LoginState, controller: LinkDeviceController, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(1370928413)
    val dirty = changed or (if (composer.changedInstance(state)) 4 else 2) or (if (composer.changedInstance(controller)) 32 else 16)
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        val context = composer.consume(LocalContext) as Context
        val colors = composer.consume(app.ui.LocalAppColors) as BipeColors
        val step = state.phoneStep
        val phoneError = state.phoneError
        val modifierCompanion = Modifier
        val empty = androidx.compose.runtime.Composer.Empty
        // phoneStep ordinal: 0 preparing, 1 QR, 2 and 3 the check-code field, 4 error, following
        // the enum's constant order.
        when (step.ordinal) {
            0 -> {
                composer.startReplaceGroup(484565901)
                LinkTitle(composer.compose { stringResource(R.string.bipe_app_link_phone_title) }, composer, 0)
                composer.compose { CircularProgressIndicator(color = colors.accent) }
                composer.compose { Text(stringResource(R.string.bipe_app_link_phone_preparing), color = colors.textSecondary) }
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
                    title = composer.compose { stringResource(R.string.bipe_team_add_code_title, personToAdd.name) }
                    composer.endReplaceGroup()
                }
                if (title == null) {
                    title = run { composer.startReplaceGroup(-1092734737); composer.compose { stringResource(R.string.bipe_app_link_phone_title) }.also { composer.endReplaceGroup() } }
                } else {
                    composer.startReplaceGroup(-1092737341)
                    composer.endReplaceGroup()
                }
                LinkTitle(title, composer, 0)
                // The body text also switches on personToAdd: the team-add body for a person, the
                // phone body otherwise.
                val body = composer.compose { stringResource(if (personToAdd == null) R.string.bipe_app_link_phone_body else R.string.bipe_team_add_code_body) }
                val bodyColor = colors.textSecondary
                val centered = TextAlign.Center
                composer.compose { Text(body, color = bodyColor, textAlign = centered) }
                val qrPayload = state.qrPayload
                // The bitmap is remembered and rebuilt only when the payload string changes.
                // Recompositions reuse it without decoding and encoding again.
                val payloadChanged = composer.changed(qrPayload)
                var rememberedBitmap = composer.rememberedValue()
                if (payloadChanged || rememberedBitmap === empty) {
                    // The payload is Base64; its decoded text is drawn as a black-on-white QR code.
                    val bitmap: Bitmap? = if (qrPayload != null) {
                        // Any failure in decoding or encoding gives a null bitmap, and the image
                        // is then left out. A null payload also gives null.
                        runCatching {
                            val bytes = Base64.decode(qrPayload, 0)
                            // ISO-8859-1 maps each byte to one character and back one to one. With
                            // the matching CHARACTER_SET hint, arbitrary payload bytes reach the
                            // QR code unchanged.
                            val content = String(bytes, Charsets.ISO_8859_1)
                            // A requested size of 0 by 0 gives a matrix of one cell per module.
                            // Margin 0 drops the quiet zone; the white rounded background and 16dp
                            // padding on the Image supply the border instead.
                            val matrix = QRCodeWriter().encode(
                                content, BarcodeFormat.QR_CODE, 0, 0,
                                mapOf(
                                    EncodeHintType.CHARACTER_SET to "ISO-8859-1",
                                    EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.Q,
                                    EncodeHintType.MARGIN to 0,
                                )
                            )
                            val height = matrix.height
                            val width = matrix.width
                            val size = width * height
                            val pixels = IntArray(size)
                            for (index in 0 until size) {
                                // Pixels are filled row by row. Example: width 25, index 30 gives
                                // x = 30 % 25 = 5 and y = 30 / 25 = 1.
                                pixels[index] = if (matrix.get(index % width, index / width)) -16777216 else -1
                            }
                            // The pixel array has exactly width × height entries, as createBitmap
                            // needs for this config.
                            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
                        }.getOrNull()
                    } else {
                        null
                    }
                    composer.updateRememberedValue(bitmap)
                    rememberedBitmap = bitmap
                }
                val bitmap = rememberedBitmap as Bitmap?
                if (qrPayload != null && bitmap != null) {
                    composer.startReplaceGroup(485383154)
                    val image = bitmap.asImageBitmap()
                    // The image fills the width up to 320dp.
                    val imageModifier = modifierCompanion.widthIn(max = 320f.dp).fillMaxWidth(1.0f)
                    val imageBackground = Color.White
                    val imagePadding = 16f
                    // background before padding puts the 16dp padding inside the white rounded
                    // area.
                    composer.compose { Image(image, null, ((imageModifier).background(imageBackground, RoundedCornerShape(imagePadding.dp))).padding(imagePadding.dp)) }
                    // Copying the payload is only offered on debug builds and emulators.
                    if (isDebugOrEmulator(context) && personToAdd == null) {
                        composer.startReplaceGroup(485878596)
                        // The copied flag is keyed on the payload, so a new payload resets it to
                        // false.
                        val copyKeyChanged = composer.changed(qrPayload)
                        var rememberedCopied = composer.rememberedValue()
                        if (copyKeyChanged || rememberedCopied === empty) {
                            rememberedCopied = mutableStateOf(false)
                            composer.updateRememberedValue(rememberedCopied)
                        }
                        val copiedState = rememberedCopied as androidx.compose.runtime.MutableState<Boolean>
                        // The copy action is rebuilt when the context, payload or copied-state
                        // holder changes. It gets the payload and the holder to write to.
                        val copyInvalid = composer.changedInstance(context) or composer.changed(qrPayload) or composer.changed(copiedState)
                        var onCopy = composer.rememberedValue()
                        if (copyInvalid || onCopy === empty) {
                            onCopy = ClipboardCopyAction(context, qrPayload, copiedState, 1)
                            composer.updateRememberedValue(onCopy)
                        }
                        app.compose.AppButtons.secondary(
                            onCopy as ClipboardCopyAction, null, false, null,
                            composer.compose { rememberComposableLambda(-815889603, true, ScreenContentLambda(copiedState, 15)) }, composer,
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
                // The never-share text also switches on personToAdd and is drawn small and centred
                // at the bottom of the QR step.
                val neverShare = composer.compose { stringResource(if (personToAdd == null) R.string.bipe_app_link_phone_never_share else R.string.bipe_team_add_code_never_share) }
                val neverShareStyle = (composer.consume(LocalTypography) as Typography).bodySmall
                composer.compose { Text(neverShare, color = colors.textSecondary, textAlign = TextAlign.Center, style = neverShareStyle) }
                composer.endReplaceGroup()
            }
            2, 3 -> {
                composer.startReplaceGroup(486801807)
                LinkTitle(composer.compose { stringResource(R.string.bipe_app_link_phone_check_code_title) }, composer, 0)
                composer.compose { Text(stringResource(R.string.bipe_app_link_phone_check_code_body), color = colors.textSecondary, textAlign = TextAlign.Center) }
                // The focus requester is created once. Both steps 2 and 3 reuse it because they
                // share this replace group.
                var rememberedFocus = composer.rememberedValue()
                if (rememberedFocus === empty) {
                    rememberedFocus = FocusRequester()
                    composer.updateRememberedValue(rememberedFocus)
                }
                val focusRequester = rememberedFocus as FocusRequester
                val enteredCode = state.enteredCheckCode
                val controllerChanged = composer.changedInstance(controller)
                var onEdit = composer.rememberedValue()
                if (controllerChanged || onEdit === empty) {
                    val reference = controller::editCheckCode
                    composer.updateRememberedValue(reference)
                    onEdit = reference
                }
                val editCallback = onEdit as (String) -> Unit
                // The field is editable only in ENTER_CHECK_CODE. In CHECKING the entered code
                // stays visible but read-only, and a spinner is shown below it.
                val editable = step == CheckingStep.ENTER_CHECK_CODE
                // NumberPassword asks for a numeric keyboard.
                val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
                val fontSize = 40.sp
                val fontWeight = FontWeight.Bold
                val textColor = colors.textPrimary
                // The code is drawn in 40sp bold, centred, in a field capped at 160dp wide.
                val textStyle = TextStyle(color = textColor, fontSize = fontSize, fontWeight = fontWeight, textAlign = TextAlign.Center)
                val fieldModifier = modifierCompanion.widthIn(max = 160f.dp).focusRequester(focusRequester)
                composer.compose {
                    OutlinedTextField(enteredCode, editCallback, fieldModifier, editable, textStyle = textStyle, keyboardOptions = keyboardOptions, singleLine = true)
                }
                var focusTask = composer.rememberedValue()
                if (focusTask === empty) {
                    // The focus requester is attached to the field through its modifier before the
                    // effect runs. The Unit-keyed effect then requests focus once when the branch
                    // enters composition.
                    focusTask = task { focusRequester.requestFocus() }
                    composer.updateRememberedValue(focusTask)
                }
                composer.compose { LaunchedEffect(Unit, focusTask as suspend CoroutineScope.() -> Unit) }
                if (step == CheckingStep.CHECKING) {
                    composer.startReplaceGroup(-1092642895)
                    composer.compose { CircularProgressIndicator(color = colors.accent) }
                } else {
                    composer.startReplaceGroup(479709317)
                }
                composer.endReplaceGroup()
                composer.endReplaceGroup()
            }
            4 -> {
                composer.startReplaceGroup(487940871)
                val errorTitle = composer.compose { stringResource(R.string.bipe_app_link_phone_error_title) }
                val errorTitleStyle = (composer.consume(LocalTypography) as Typography).titleMedium
                composer.compose { Text(errorTitle, color = colors.error, style = errorTitleStyle) }
                // A missing phone error is shown as GENERIC. The approve check below still reads
                // the raw phoneError, so a null error offers a new code.
                val shownError = phoneError ?: LinkError.GENERIC
                val mode = controller.mode
                // COMPUTER mode picks the error's computer message, any other mode its phone
                // message.
                composer.compose { Text(stringResource(if (mode == DeviceType.COMPUTER) shownError.computerMessage else shownError.phoneMessage), color = colors.textPrimary, textAlign = TextAlign.Center) }
                ErrorDetails(state.errorDetails, composer, 0)
                val canApprovePhone: Boolean
                // Approve-on-phone appears only for NEEDS_APPROVAL with a PhoneApproval provided;
                // otherwise the new-code button is shown.
                if (phoneError == LinkError.NEEDS_APPROVAL) {
                    composer.startReplaceGroup(-1092623198)
                    canApprovePhone = composer.consume(PhoneApprovals.LocalPhoneApproval) != null
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(488420467)
                    composer.endReplaceGroup()
                    canApprovePhone = false
                }
                if (canApprovePhone) {
                    composer.startReplaceGroup(488460989)
                    val approveChanged = composer.changedInstance(controller)
                    var onApprovePhone = composer.rememberedValue()
                    if (approveChanged || onApprovePhone === empty) {
                        onApprovePhone = controller::approvePhone
                        composer.updateRememberedValue(onApprovePhone)
                    }
                    app.compose.AppButtons.primary(
                        onApprovePhone as () -> Unit, null, false, null, phoneApprovePhoneButtonContent, composer,
                        24576, 14
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(488601729)
                    val newCodeChanged = composer.changedInstance(controller)
                    var onNewCode = composer.rememberedValue()
                    if (newCodeChanged || onNewCode === empty) {
                        onNewCode = controller::newCode
                        composer.updateRememberedValue(onNewCode)
                    }
                    app.compose.AppButtons.primary(onNewCode as () -> Unit, null, false, null, newCodeButtonContent, composer, 24576, 14)
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> LinkPhoneCodeContent(state, controller, c, updateChangedFlags(changed or 1)) }
    }
}

/**
 * Centred titleLarge heading in the primary text colour, used for the phone step titles.
 */
fun LinkTitle(text: String, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(1814444792)
    val dirty = changed or (if (composer.changed(text)) 4 else 2)
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        val titleStyle = (composer.consume(LocalTypography) as Typography).titleLarge
        composer.compose { Text(text, color = (composer.consume(app.ui.LocalAppColors) as BipeColors).textPrimary, textAlign = TextAlign.Center, style = titleStyle) }
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope(TextContentLambda(text, changed, 13) as (androidx.compose.runtime.Composer, Int) -> Unit)
    }
}

/**
 * Warning step before approval. It reports when the warning is shown and when the activity leaves
 * the front, and shows an icon, a title, a body, an optional request time and a highlighted scam
 * notice. It ends with a continue button that calls continueToApprove.
 */
fun LinkWarningContent(state: LoginState, controller: LinkDeviceController, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(1707254775)
    val dirty = changed or (if (composer.changedInstance(state)) 4 else 2) or (if (composer.changedInstance(controller)) 32 else 16)
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        val colors = composer.consume(app.ui.LocalAppColors) as BipeColors
        val view = composer.consume(LocalView) as View
        // The view effect is rebuilt when the view or the controller changes. The DisposableEffect
        // is keyed on the controller, so it is set up again for a new controller.
        val viewInvalid = composer.changedInstance(view) or composer.changedInstance(controller)
        var viewEffect = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (viewInvalid || viewEffect === empty) {
            viewEffect = warningShown(view, controller)
            composer.updateRememberedValue(viewEffect)
        }
        composer.compose { DisposableEffect(controller, viewEffect as DisposableEffectScope.() -> DisposableEffectResult) }
        val appearedChanged = composer.changedInstance(controller)
        var onAppeared = composer.rememberedValue()
        if (appearedChanged || onAppeared === empty) {
            // warningAppeared and warningLeftFront are handed to ActivityVisibilityEffect as its
            // two callbacks, each cached until the controller instance changes.
            val reference = controller::warningAppeared
            composer.updateRememberedValue(reference)
            onAppeared = reference
        }
        val appearedAction = onAppeared as () -> Unit
        val leftFrontChanged = composer.changedInstance(controller)
        var onLeftFront = composer.rememberedValue()
        if (leftFrontChanged || onLeftFront === empty) {
            val reference = controller::warningLeftFront
            composer.updateRememberedValue(reference)
            onLeftFront = reference
        }
        ActivityVisibilityEffect(appearedAction, onLeftFront as () -> Unit, composer, 0)
        val mode = controller.mode
        val personToAdd = controller.personToAdd
        val isPhone = mode == DeviceType.PHONE
        // The screen type's tag becomes the column's test tag: the phone approve type for PHONE,
        // the computer warning type for every other mode.
        val screenType = if (isPhone) ChatScreenType.LINK_PHONE_APPROVE else ChatScreenType.LINK_COMPUTER_WARNING
        val columnModifier = (Modifier.fillMaxSize()).testTag(screenType.tag)
        // The column is start-aligned, unlike the centred columns of the other steps, with 16dp
        // spacing.
        val columnMeasure = composer.compose { columnMeasurePolicy(Arrangement.spacedBy(16f.dp), Alignment.Start) }
        val hashCode = composer.compositeKeyHashCode.hashCode()
        val locals = composer.currentCompositionLocalMap
        val materialized = composer.materialize(columnModifier)
        val constructor = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(columnMeasure, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != hashCode) {
            composer.updateRememberedValue(hashCode); composer.apply(hashCode, setHash)
        }
        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
        val warningIcon = composer.compose { painterResource(R.drawable.phosphor_warning_circle) }
        val iconColor = colors.warning
        val modifierCompanion = Modifier
        composer.compose { Icon(warningIcon, null, modifierCompanion.size(48f.dp), iconColor) }
        var body: String? = null
        var title: String?
        if (personToAdd == null) {
            composer.startReplaceGroup(-976322990)
            composer.endReplaceGroup()
            title = null
        } else {
            composer.startReplaceGroup(-976322989)
            title = composer.compose { stringResource(R.string.bipe_team_add_code_title, personToAdd.name) }
            composer.endReplaceGroup()
        }
        if (title == null) {
            composer.startReplaceGroup(1076887169)
            title = composer.compose { stringResource(if (isPhone) R.string.bipe_app_link_phone_warning_title else R.string.bipe_link_computer_warning_title) }
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1076884069)
            composer.endReplaceGroup()
        }
        val titleStyle = (composer.consume(LocalTypography) as Typography).headlineSmall
        composer.compose { Text(title, color = colors.textPrimary, style = titleStyle) }
        // A team add uses a body naming the person and the team; otherwise the body falls back to
        // the phone or computer warning body.
        if (personToAdd == null) {
            composer.startReplaceGroup(-975985307)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-975985306)
            body = composer.compose { stringResource(R.string.bipe_team_add_warning, personToAdd.name, personToAdd.teamName) }
            composer.endReplaceGroup()
        }
        if (body == null) {
            composer.startReplaceGroup(1076898335)
            body = composer.compose { stringResource(if (isPhone) R.string.bipe_app_link_phone_warning_body else R.string.bipe_link_computer_warning_body) }
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1076894956)
            composer.endReplaceGroup()
        }
        composer.compose { Text(body, color = colors.textPrimary) }
        val requestedAt = state.requestedAt
        // The request time appears only for PHONE with a known requestedAt. It is formatted as a
        // short localized time in the system zone; for example 14:05 shows as 2:05 PM in some
        // locales.
        if (isPhone && requestedAt != null) {
            composer.startReplaceGroup(-975566744)
            val time = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                .format(requestedAt.atZone(ZoneId.systemDefault()))
            val timeText = composer.compose { stringResource(R.string.bipe_app_link_phone_time, time) }
            val timeWeight = FontWeight.Bold
            composer.compose { Text(timeText, color = colors.textPrimary, fontWeight = timeWeight) }
        } else {
            composer.startReplaceGroup(-990889579)
        }
        composer.endReplaceGroup()
        val scamText: String
        // The scam notice uses the team never-share text for team adds. Otherwise it uses the
        // phone or computer scam string.
        if (personToAdd != null) {
            scamText = run { composer.startReplaceGroup(1076918852); composer.compose { stringResource(R.string.bipe_team_add_code_never_share) }.also { composer.endReplaceGroup() } }
        } else {
            composer.startReplaceGroup(1076921239)
            scamText = composer.compose { stringResource(if (isPhone) R.string.bipe_app_link_phone_scam else R.string.bipe_link_computer_warning_scam) }
            composer.endReplaceGroup()
        }
        val scamColor = colors.textPrimary
        val scamWidth = modifierCompanion.fillMaxWidth(1.0f)
        val scamBackground = colors.warningBackground
        val scamPadding = 12f
        // background before padding puts the 12dp padding inside the rounded warning background.
        composer.compose { Text(scamText, modifier = ((scamWidth).background(scamBackground, RoundedCornerShape(scamPadding.dp))).padding(scamPadding.dp), color = scamColor) }
                // A weighted spacer takes the leftover height, pushing the continue button to the
                // bottom of the full-size column.
                composer.compose { Spacer(with(ColumnScopeInstance) { Modifier.weight(1.0f, true) }) }
        val continueChanged = composer.changedInstance(controller)
        var onContinue = composer.rememberedValue()
        if (continueChanged || onContinue === empty) {
            val reference = controller::continueToApprove
            composer.updateRememberedValue(reference)
            onContinue = reference
        }
        val continueAction = onContinue as () -> Unit
        // The continue button stays disabled until the countdown has run out.
        val continueEnabled = state.continueCountdown == 0
        val continueModifier = modifierCompanion.fillMaxWidth(1.0f)
        // The label is a remembered composable lambda built from continueLabel with the current
        // state.
        app.compose.AppButtons.primary(
            continueAction, continueModifier, continueEnabled, null,
            composer.compose { rememberComposableLambda(-1083924940, true, continueLabel(state)) }, composer, 24624, 8
        )
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> LinkWarningContent(state, controller, c, updateChangedFlags(changed or 1)) }
    }
}

/** True for debuggable builds or when running on an emulator. */
fun isDebugOrEmulator(context: Context): Boolean {
    // Reads the debuggable bit from the application flags, so a debug build counts whatever
    // hardware it runs on.
    val debuggable = (context.applicationInfo.flags and 2) != 0
    val fingerprint = Build.FINGERPRINT
    val emulator: Boolean
    // A fingerprint starting with "generic" or containing "emulator" means an emulator; the
    // hardware and product checks are then skipped.
    if (!fingerprint.startsWith("generic", false) && !fingerprint.contains("emulator")) {
        val hardware = Build.HARDWARE
        // Otherwise hardware named "goldfish" or "ranchu" marks an emulator.
        if (hardware != "goldfish" && hardware != "ranchu") {
            val product = Build.PRODUCT
            // As the last check, a product name containing "sdk" marks an emulator.
            emulator = product.contains("sdk")
        } else {
            emulator = true
        }
    } else {
        emulator = true
    }
    // Either condition enables the QR payload copy button in LinkPhoneCodeContent.
    return debuggable || emulator
}
