/*
 * Routes a one-argument call to one of several handlers picked by kind, after casting the bound
 * receiver and the argument to the types that branch expects. Kind 0 passes text to
 * HandleViewModel, 1 records the camera permission result, 2 checks a scanned QR code and starts a
 * login job, 3 takes the check code and launches its submit task, 4 launches a pointer action, and
 * any other value registers a callback. The QR and check-code branches share LinkDeviceController
 * state: loginJob and checkCodeSender keep work from starting twice, and phase or step must hold
 * the expected value first. Every branch returns Unit.
 */
package app.feature.settings

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.currentValueOf
import app.events.CallbackHolder
import app.linkdevice.LinkDeviceController
import app.linkdevice.LinkError
import app.linkdevice.LinkStep
import app.linkdevice.QrLoginJob
import app.linkdevice.QrLoginListener
import app.linkdevice.ScanPhase
import app.pointer.PointerActionNode
import app.pointer.PointerActionRequest
import app.pointer.action.LocalPointerActionHandler
import app.qrlogin.CheckCodeSubmitTask
import app.tasks.PointerActionTask
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.QrCodeData
import uniffi.matrix_sdk_crypto.QrCodeIntent
import java.net.URI
import java.time.Instant

/**
 * kind must match the receiver and argument types; a mismatched pair fails at the cast with
 * ClassCastException.
 */
class QrLoginCallback(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    extraFlags: Int,
    val kind: Int,
) : kotlin.jvm.internal.i_2(arity, boundReceiver, owner, name, signature, flags, extraFlags), (Any?) -> Any? {

    // Dispatches to the referenced member selected by kind.
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val value = arg as String
                (receiver as HandleViewModel).onInputChanged(value)
            }
            1 -> {
                // true moves the phase to SCANNING and false to CAMERA_DENIED; all other state
                // fields are copied unchanged.
                val granted = arg as Boolean
                (receiver as LinkDeviceController).state.update {
                    it.copy(phase = if (granted) ScanPhase.SCANNING else ScanPhase.CAMERA_DENIED)
                }
            }
            2 -> {
                val bytes = arg as ByteArray
                val controller = receiver as LinkDeviceController
                val account = controller.account
                val state = controller.state
                val current = state.value
                // Scans are ignored while a login job exists, and only SCANNING or FAILED accept
                // one, so repeated frames after CONNECTING do nothing.
                if (controller.loginJob == null) {
                    val phase = current.phase
                    if (phase == ScanPhase.SCANNING || phase == ScanPhase.FAILED) {
                        // Bytes that fail to parse give null, which falls through to the FAILED
                        // update at the end.
                        val data = runCatching { QrCodeData.fromBytes(bytes) }.getOrNull()
                        if (data != null && data.intent() == QrCodeIntent.LOGIN) {
                            val baseUrl = data.baseUrl()
                            val homeserver = account.session.client.homeserver()
                            val prefix = "MATRIX".encodeToByteArray()
                            // Prefixed codes carry a version byte, a two-byte URL length at offset 34
                            // and the rendezvous URL from offset 36 after the prefix.
                            val rendezvous: URI? =
                                if (bytes.size >= prefix.size && bytes.copyOfRange(0, prefix.size).contentEquals(prefix)) {
                                    // The URL starts 36 bytes past the prefix; with the six-byte
                                    // prefix here that is index 42.
                                    val urlStart = prefix.size + 36
                                    // Only version byte 2, right after the prefix, is read; any
                                    // other version gives a null rendezvous and marks the scan
                                    // FAILED, even when baseUrl is set.
                                    if (bytes.size >= urlStart && bytes[prefix.size] == 2.toByte()) {
                                        // The length is read big-endian: bytes 0x01 and 0x2C give
                                        // 256 + 44 = 300, so the URL ends at index 342.
                                        val urlLength = ((bytes[prefix.size + 34].toInt() and 0xff) shl 8) or
                                            (bytes[prefix.size + 35].toInt() and 0xff)
                                        val urlEnd = urlLength + urlStart
                                        // A code shorter than the stated length gives null instead
                                        // of reading past the end.
                                        if (bytes.size >= urlEnd) {
                                            runCatching {
                                                URI(bytes.copyOfRange(urlStart, urlEnd).decodeToString())
                                            }.getOrNull()
                                        } else {
                                            null
                                        }
                                    } else {
                                        null
                                    }
                                } else if (baseUrl != null) {
                                    runCatching { URI(baseUrl) }.getOrNull()
                                } else {
                                    null
                                }
                            if (rendezvous != null) {
                                // If the homeserver string does not parse, its host is null and
                                // the code is rejected.
                                val homeserverHost = runCatching { URI(homeserver).host }.getOrNull()
                                // Only accept codes that point over https at the own homeserver.
                                if (homeserverHost != null && rendezvous.scheme.equals("https", ignoreCase = true)) {
                                    val host = rendezvous.host
                                    if (host != null && host.equals(homeserverHost, ignoreCase = true)) {
                                        // Old errors are cleared before connecting, so the screen
                                        // does not keep showing a failure from an earlier scan.
                                        state.update {
                                            it.copy(phase = ScanPhase.CONNECTING, error = null, errorDetail = null)
                                        }
                                        controller.startedAt = Instant.now()
                                        val handler = account.session.client.newGrantLoginWithQrCodeHandler()
                                        val listener = QrLoginListener(controller)
                                        // Setting loginJob is what makes the null check above turn
                                        // away later scans.
                                        controller.loginJob = controller.scope.launch(
                                            block = QrLoginJob(controller, handler, data, listener, null),
                                        )
                                        // Returning here skips the FAILED update below.
                                        return Unit
                                    }
                                }
                            }
                        }
                        // Reached on every rejection: parse failure, wrong intent, no usable URL,
                        // a scheme other than https, or another host.
                        state.update { it.copy(phase = ScanPhase.FAILED, error = LinkError.NOT_BIPE_CODE) }
                    }
                }
            }
            3 -> {
                val input = arg as String
                val controller = receiver as LinkDeviceController
                val state = controller.state
                // Input outside ENTER_CHECK_CODE is ignored and does not change checkCode.
                if (state.value.step == LinkStep.ENTER_CHECK_CODE) {
                    // Keeps the first two digits: "a4-73" becomes "47".
                    val code = input.filter { it in '0'..'9' }.take(2)
                    state.update { it.copy(checkCode = code) }
                    val sender = controller.checkCodeSender
                    // Submits once two digits are present; clearing checkCodeSender first means
                    // later edits cannot submit a second time.
                    if (code.length >= 2 && sender != null) {
                        controller.checkCodeSender = null
                        state.update { it.copy(step = LinkStep.CHECKING) }
                        // The current attempt is passed along with the task.
                        val attempt = controller.attempt
                        controller.scope.launch(block = CheckCodeSubmitTask(sender, code, controller, attempt, null))
                    }
                }
            }
            4 -> {
                val position = arg as Offset
                val node = receiver as PointerActionNode
                val handler = node.currentValueOf(LocalPointerActionHandler)
                // With no handler provided through the composition local, the press does nothing.
                if (handler != null) {
                    val request = PointerActionRequest(node, position)
                    node.coroutineScope.launch(block = PointerActionTask(node, handler, request, null))
                }
            }
            else -> {
                // Any kind other than 0 to 4 lands here, so the receiver must then be a
                // CallbackHolder.
                @Suppress("UNCHECKED_CAST")
                val callback = arg as (Any?) -> Unit
                (receiver as CallbackHolder).callbacks.register(callback)
            }
        }
        return Unit
    }
}
