@file:JvmMultifileClass
@file:JvmName("SettingsScreensKt2")
@file:Suppress("UNCHECKED_CAST")

package app.settings2

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.camera.ServiceBridge
import app.dalbera.ui.BipeColors
import app.devices.DeviceRow
import app.matrix.AccountSession
import app.notifications.ComposeActionContent
import app.recovery.compose
import chat.bipe.app.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Client

// What DeviceListItems.kt's devices pages and check dialogs read: the built files' names for the
// same things, and the pieces that no file holds, written from their uses there.

/** The devices page's state (StateModel's ChannelState), as the pages name it. */
typealias ErrorPolicy = ChannelState

/** Where a sign-out of devices is. */
typealias SignOutPhase = IdleMarker

/** The sign-out target "all the other devices". */
val SignOutEverywhere: ListEntry get() = TimelineItemRef

/** The sign-out asked for: one device or all the others. */
val ChannelState.signOutTarget: ListEntry? get() = entry

val ChannelState.signOutPhase: IdleMarker get() = status

/** The settings model the devices model works for. */
val StateModel.settings: SettingsModel get() = model

/** Drops the sign-out asked for, or its refusal (the dialogs' cancel and close). */
fun StateModel.cancelSignOut() = clearFailure()

/** The account as the settings know it (the model's state). */
val SettingsModel.accountState: MutableStateFlow<AccountSettingsState> get() = state

val SettingsModel.client: Client get() = session.client

/** The device page's back and close (setMessage(null)) and a row's open (setMessage(row)), sign-out (updateStatus). */
typealias DeviceDetailActions = ActionCallback2

typealias DeviceRowClick = ActionWithArgCallback

/** The sign-out dialog's body, one device or all the others. */
typealias SignOutConfirmButton = ResourceStringCallback

/** The sign-out dialogs' cancel and close (cancelSignOut). */
typealias SignOutDialogParts = SignOutDialogCallback

/** The account deletion dialog's page (DeletionContent's surface). */
typealias AccountDeletionContent = DeletionContent

/** The deletion's first step, its explanation. */
val DeletionIdle: DeletionPhase get() = DeletionIntro

// The row of the account's device list under the names that the pages read.

val DeviceRow.iconKey: String get() = icon

val DeviceRow.isUnverified: Boolean get() = warning

val DeviceRow.hasActions: Boolean get() = canSignOut && !isThis

val DeviceRow.id: String get() = deviceId

fun DeviceRow.title(context: Context): String = nameOrUnknown(context)

// The devices pages' colours.
internal val BipeColors.textPrimary: Color get() = inkPrimary
internal val BipeColors.textSecondary: Color get() = inkSecondary
internal val BipeColors.accent: Color get() = accentInk
internal val BipeColors.danger: Color get() = trustDangerInk
internal val BipeColors.divider: Color get() = lineSubtle
internal val BipeColors.infoCardBackground: Color get() = trustNeutralWash

/** A settings row, in the compiled form that the pages call: showLabeledRow. */
fun SettingsRow(
    title: String,
    leading: (@Composable () -> Unit)?,
    subtitle: String?,
    value: String?,
    titleColor: Color?,
    valueColor: Color?,
    danger: Boolean,
    chevron: Boolean,
    selected: Boolean?,
    onClick: (() -> Unit)?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = composer.compose { showLabeledRow(title, leading, subtitle, value, titleColor, valueColor, danger, chevron, selected, onClick) }

/** The forgotten PIN's dialog for the account behind [target] (its session and the account API). */
fun ReauthDialog(target: ServiceBridge, onDone: () -> Unit, composer: Composer, changed: Int) =
    composer.compose { PinForgotDialog(target.session as AccountSession, target.api, onDone) }

/** Closing the check dialog without passing: the check answers no. */
class ContinuationActions(private val waiting: CompletableDeferred<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        waiting.complete(false)
    }
}

/** The check dialog's request: SessionSuspendLambda's kind 0 (built alone in SessionSuspendKinds.kt). */
typealias CheckRequest = SessionSuspendLambda

/** Each digit of the check dialog's PIN: at eight digits [check] decides, and a wrong PIN starts again. */
class CheckSubmit(
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val failed: MutableState<Boolean>,
    private val pin: MutableState<String>,
    private val error: MutableState<String?>,
    private val check: suspend (String) -> Boolean,
    private val view: View,
    private val onPass: () -> Unit,
    private val context: Context,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(digit: String) {
        if (busy.value || pin.value.length >= 8) return
        pin.value += digit
        error.value = null
        if (pin.value.length < 8) return
        busy.value = true
        scope.launch {
            val passed = try {
                if (check(pin.value)) true else context.getString(R.string.bipe_pin_reminder_wrong)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                context.getString(R.string.bipe_error_generic)
            }
            busy.value = false
            if (passed == true) {
                onPass()
            } else {
                failed.value = true
                error.value = passed as String
                pin.value = ""
                view.performHapticFeedback(HapticFeedbackConstants.REJECT)
            }
        }
    }
}

/** The name shown on an assistant's page: the account's display name, which the assistant sends under. */
class DeviceNameEditor(private val noName: String, private val scope: CoroutineScope, private val client: Client) {
    val name = MutableStateFlow<String?>(null)

    suspend fun load() {
        name.value = runCatching { client.displayName() }.getOrNull()?.ifEmpty { null } ?: noName
    }
}

/**
 * A device's page: what it is and when it was last used, its id and address, an assistant's name,
 * on this device how many devices the account is signed in on, and signing another device out.
 */
class DeviceDetailContent(
    private val device: DeviceRow,
    private val editor: DeviceNameEditor,
    private val onChanged: (String) -> Unit,
    private val colors: BipeColors,
    private val context: Context,
    private val state: ChannelState,
    private val model: StateModel,
    private val view: View,
    private val scope: CoroutineScope,
    private val accountState: State<AccountSettingsState>,
    private val nameState: State<String?>,
) : (LazyListScope) -> Unit {
    override fun invoke(list: LazyListScope) {
        list.item(key = "kind") { showLabeledRow(deviceSubtitle(context, device), subtitle = lastUsedText(context, device), onClick = null) }
        val name = nameState.value
        if (device.kind == "assistant" && name != null) {
            list.item(key = "name") { showLabeledRow(name, onClick = null) }
        }
        list.item(key = "id") { showLabeledRow(device.deviceId, value = device.ip, onClick = null) }
        val counts = accountState.value.deviceCounts
        if (device.isCurrent && counts != null) {
            list.item(key = "counts") {
                showLabeledRow(
                    stringResource(R.string.bipe_settings_row_other_devices),
                    value = stringResource(
                        R.string.bipe_device_counts,
                        pluralStringResource(R.plurals.bipe_device_count_phones, counts.devices, counts.devices),
                        pluralStringResource(R.plurals.bipe_device_count_programs, counts.programs, counts.programs),
                        pluralStringResource(R.plurals.bipe_device_count_unknown, counts.unknown, counts.unknown),
                    ),
                    onClick = null,
                )
            }
        }
        if (device.hasActions) {
            list.item(key = "sign-out") {
                showLabeledRow(stringResource(R.string.bipe_linked_devices_sign_out), danger = true, onClick = DeviceRowClick(model, device, 1) as () -> Unit)
            }
        }
    }
}

/** A device row's menu: signing the device out. */
class DeviceMenuContent(
    private val model: StateModel,
    private val device: DeviceRow,
    private val colors: BipeColors,
    private val menuOpen: MutableState<Boolean>,
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) = composer.compose {
        DropdownMenuItem(text = ComposeActionContent(colors, 13) as @Composable () -> Unit, onClick = {
            menuOpen.value = false
            DeviceRowClick(model, device, 1).invoke()
        })
    }
}

/** The devices page's state, as ClaimActionRef's kinds name it. */
typealias ModelState = ChannelState

/** The typed PIN. */
val PinSetup.pin: String get() = getPin()

/** The guardians page's state, as ClaimActionRef's kinds name it. */
typealias VerificationState2 = SessionsUiState

/** The export failure's close (ExportErrorContent kind 0). */
val exportErrorDialogContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
    androidx.compose.material3.Text(stringResource(R.string.bipe_app_close))
}
