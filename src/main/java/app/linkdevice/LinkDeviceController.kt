package app.linkdevice

import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import app.settings2.LinkSettings
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.gallarel.rustcomponents.sdk.CheckCodeSender
import org.gallarel.rustcomponents.sdk.GrantGeneratedQrLoginProgress
import org.gallarel.rustcomponents.sdk.GrantQrLoginProgress

/**
 * Links a new device to this account: this phone scans the new device's QR code, or shows its own
 * code for the new device to scan. The SDK's login progress is turned into the screen's state.
 */
class LinkDeviceController(
    context: Context,
    val settings: LinkSettings,
    val scope: CoroutineScope,
    val mode: DeviceMode?,
    val personToAdd: PersonToAdd?,
    private val onDone: (() -> Unit)?,
) {
    val uiState = MutableStateFlow(
        LoginState(
            support = CheckingStep.CHECKING, step = ApprovalChoice.APPROVE, scanPhase = ScanPhase.SCANNING,
            checkCode = null, scanError = null, showPhase = LinkStep.ENTER_CHECK_CODE, qrCode = null,
            typedCheckCode = "", showError = null, requestedAt = null, secondsLeft = 0,
            approvePhase = ApprovePhase.LOADING, place = null, placeKnown = false, approveError = null,
            device = null, ip = null, masHost = null, errorCode = null, isClosed = false, opensApproval = false,
            people = emptyList(), pickedSeatId = personToAdd?.seatId,
        )
    )

    /** Counts the generated-code attempts; progress of an older attempt is dropped. */
    var attemptCount = 0
    var loginJob: Job? = null
    /** Set once the new device scanned the code; held as Compose state, so that the page shows the check code's field. */
    var checkCodeSender: CheckCodeSender? by androidx.compose.runtime.mutableStateOf(null)

    fun onQrLoginProgress(progress: GrantQrLoginProgress) {
        when (progress) {
            is GrantQrLoginProgress.Starting -> uiState.update { it.copy(scanPhase = ScanPhase.CONNECTING) }
            is GrantQrLoginProgress.EstablishingSecureChannel ->
                uiState.update { it.copy(scanPhase = ScanPhase.SHOW_CHECK_CODE, checkCode = progress.checkCodeString) }
            is GrantQrLoginProgress.WaitingForAuth -> waitForApproval(progress.verificationUri)
            is GrantQrLoginProgress.SyncingSecrets -> Unit
            is GrantQrLoginProgress.Done -> finish()
        }
    }

    fun onGeneratedQrProgress(progress: GrantGeneratedQrLoginProgress) {
        when (progress) {
            is GrantGeneratedQrLoginProgress.QrReady -> uiState.update {
                it.copy(qrCode = Base64.encodeToString(progress.qrCode.toBytes(), Base64.NO_WRAP))
            }
            is GrantGeneratedQrLoginProgress.QrScanned -> {
                checkCodeSender = progress.checkCodeSender
                uiState.update { it.copy(showPhase = LinkStep.ENTER_CHECK_CODE, typedCheckCode = "") }
            }
            is GrantGeneratedQrLoginProgress.WaitingForAuth -> waitForApproval(progress.verificationUri)
            is GrantGeneratedQrLoginProgress.Done -> finish()
            else -> Unit
        }
    }

    fun onLoginFailure(error: Exception) {
        Log.e("LinkDevice", "QR login failed", error)
        loginJob = null
        uiState.update { it.copy(scanPhase = ScanPhase.FAILED, scanError = LinkError.GENERIC, errorCode = error.message) }
    }

    fun showError(error: LinkError) {
        uiState.update { it.copy(approveError = error) }
    }

    private fun waitForApproval(verificationUri: String) {
        val host = runCatching { URI(verificationUri).host }.getOrNull()
        uiState.update { it.copy(opensApproval = true, masHost = host) }
    }

    private fun finish() {
        loginJob = null
        uiState.update { it.copy(isClosed = true) }
        onDone?.invoke()
    }
}
