package app.pairing

import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.devices.DevicesController
import app.linkdevice.DeviceMode
import app.linkdevice.GeneratedQrLoginListener
import app.linkdevice.LinkDeviceController
import app.linkdevice.LinkStep
import app.linkdevice.PersonToAdd
import app.linkdevice.ScanPhase
import app.linkdevice.generatedQrLoginJob
import app.people.createQrBitmap
import app.profiles.AccountPage
import app.settings2.LinkSettings
import chat.bipe.app.R
import kotlinx.coroutines.launch

/** A request to link another device to the account: which kind it is, and the team seat it signs in to, if any. */
data class PairingRequest(val mode: DeviceMode, val personToAdd: PersonToAdd? = null)

/**
 * Links a new device: this one shows a QR code that the new device scans, then the check code that the
 * new device shows is typed here. The page closes when the new device is signed in.
 */
@Composable
fun showPairingScreen(request: PairingRequest?, controller: DevicesController, onBack: () -> Unit, onOpenChat: (String) -> Unit) {
    val link = remember(controller, request) {
        LinkDeviceController(controller.context, LinkSettings(controller.session, controller.api), controller.scope,
            request?.mode ?: DeviceMode.PHONE, request?.personToAdd, onBack)
    }
    DisposableEffect(link) {
        val attempt = ++link.attemptCount
        link.loginJob = link.scope.launch {
            // A homeserver that can't link devices fails here already; the page shows it as a failed attempt.
            runCatching { controller.session.client.newGrantLoginWithQrCodeHandler() }
                .onSuccess { link.generatedQrLoginJob(attempt, it, GeneratedQrLoginListener(link, attempt)) }
                .onFailure { link.onLoginFailure(it as? Exception ?: throw it) }
        }
        onDispose { link.loginJob?.cancel() }
    }
    val state by link.uiState.collectAsState()
    var typed by remember { mutableStateOf("") }
    AccountPage(stringResource(R.string.bipe_pairing_title), "pairing", onBack) {
        val qr = state.qrCode?.let { createQrBitmap(String(Base64.decode(it, Base64.NO_WRAP), Charsets.ISO_8859_1)) }
        if (qr != null && link.checkCodeSender == null) {
            item(key = "qr") {
                Image(qr.asImageBitmap(), stringResource(R.string.bipe_pairing_title), Modifier.padding(16.dp).size(240.dp).testTag("pairing-qr"),
                    filterQuality = FilterQuality.None)
            }
        }
        val sender = link.checkCodeSender
        if (sender != null && state.showPhase == LinkStep.ENTER_CHECK_CODE && !state.opensApproval) {
            item(key = "check") {
                OutlinedTextField(typed, { typed = it.filter(Char::isDigit).take(2) }, Modifier.fillMaxWidth().padding(16.dp, 8.dp),
                    label = { Text(stringResource(R.string.bipe_app_old_phone_check_code_title)) }, singleLine = true)
                Button(
                    onClick = { link.scope.launch { runCatching { sender.send(typed.toInt().toUByte()) } } },
                    enabled = typed.isNotEmpty(),
                    modifier = Modifier.padding(16.dp, 8.dp),
                ) { Text(stringResource(R.string.bipe_email_send)) }
            }
        }
        if (state.opensApproval) {
            item(key = "approve") {
                Text(stringResource(R.string.bipe_pairing_approve, state.masHost.orEmpty()), Modifier.padding(16.dp, 8.dp))
            }
        }
        if (state.scanPhase == ScanPhase.FAILED) {
            item(key = "error") {
                Text(stringResource(R.string.bipe_app_old_phone_error_title), Modifier.padding(16.dp, 8.dp).testTag("pairing-error"),
                    color = MaterialTheme.colorScheme.error)
            }
        }
    }
}
