package app.linkdevice

import android.content.Context
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import app.api.model.BipeAccountStatus
import app.api.model.SeatList
import app.settings2.LinkSettings
import app.settings2.PinVerifier
import app.settings2.openUrl
import java.net.URI
import java.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.CheckCodeSender
import org.gallarel.rustcomponents.sdk.GrantGeneratedQrLoginProgress
import org.gallarel.rustcomponents.sdk.GrantQrLoginProgress
import org.gallarel.rustcomponents.sdk.QrCodeData
import uniffi.matrix_sdk_crypto.QrCodeIntent

/**
 * Links a new device to this account (the link screens of LinkContentKt.kt): this phone scans a
 * computer's QR code, or shows its own code for a new phone to scan; the SDK's sign-in progress
 * is turned into the screens' state. A sign-in that the homeserver has approved elsewhere (the
 * SDK's WaitingForAuth) is warned of, then approved behind the account PIN.
 */
class LinkDeviceController(
    context: Context,
    val settings: LinkSettings,
    val scope: CoroutineScope,
    val mode: DeviceType?,
    val personToAdd: PersonToAdd?,
    private val onDone: (() -> Unit)?,
) {
    private val context = context.applicationContext

    val uiState = MutableStateFlow(
        LoginState(
            support = LinkSupport.CHECKING,
            step = if (mode == DeviceType.PHONE) ApprovalChoice.PHONE else ApprovalChoice.COMPUTER,
            scanPhase = ScanPhase.SCANNING, checkCode = null, scanError = null, showPhase = CheckingStep.PREPARING,
            qrCode = null, typedCheckCode = "", showError = null, requestedAt = null, secondsLeft = 0,
            approvePhase = ApprovePhase.CONFIRM_IDENTITY, place = null, placeKnown = false, approveError = null,
            device = null, ip = null, masHost = null, errorCode = null, isClosed = false, opensApproval = false,
            people = emptyList(), pickedSeatId = personToAdd?.seatId,
        )
    )

    /** Counts the generated-code attempts; progress of an older attempt is dropped. */
    var attemptCount = 0
    var loginJob: Job? = null
    /** Set once the new device scanned the code; held as Compose state, so that the page shows the check code's field. */
    var checkCodeSender: CheckCodeSender? by androidx.compose.runtime.mutableStateOf(null)
    /** When a scanned code was taken: the time that the warning gives for the sign-in asked for. */
    var startedAt: Instant? = null
    /** The homeserver's page where the new device's sign-in is approved (the SDK's WaitingForAuth). */
    private var verificationUri: String? = null
    private var countdownJob: Job? = null

    /** The screen's first task: the camera for a computer's code, then whether this account can link a device here. */
    suspend fun start(context: Context, launcher: ManagedActivityResultLauncher<String, Boolean>) {
        val cameraGranted = mode != DeviceType.COMPUTER ||
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED
        // A homeserver that can't link devices fails to give the handler; an account without a PIN must set one first.
        val supported = runCatching { settings.session.client.newGrantLoginWithQrCodeHandler() }.isSuccess
        val pinSet = if (!supported) null else runCatching { (settings.execute { SubmitCodeJob(this, it, 1).run() } as BipeAccountStatus).pinSet }.getOrNull()
        val support = when {
            !supported -> LinkSupport.NOT_SUPPORTED
            pinSet == false -> LinkSupport.NEEDS_PIN
            else -> LinkSupport.SUPPORTED
        }
        uiState.update { it.copy(support = support, scanPhase = if (cameraGranted) ScanPhase.SCANNING else ScanPhase.CAMERA_DENIED) }
        if (support != LinkSupport.SUPPORTED) return
        if (!cameraGranted) launcher.launch(android.Manifest.permission.CAMERA)
        if (mode == DeviceType.PHONE) startQrLogin()
    }

    /** The camera permission's answer. */
    fun cameraResult(granted: Boolean) {
        uiState.update { it.copy(scanPhase = if (granted) ScanPhase.SCANNING else ScanPhase.CAMERA_DENIED) }
    }

    /** A code the camera read: a new device's sign-in code on this account's homeserver starts the sign-in. */
    fun codeRead(bytes: ByteArray) {
        // While a login job exists, further scans are ignored, so repeated camera frames of one code start only one login.
        if (loginJob != null) return
        val phase = uiState.value.scanPhase
        if (phase != ScanPhase.SCANNING && phase != ScanPhase.FAILED) return
        val data = runCatching { QrCodeData.fromBytes(bytes) }.getOrNull()
        if (data != null && data.intent() == QrCodeIntent.LOGIN) {
            val rendezvous = rendezvousOf(bytes, data.baseUrl())
            val homeserverHost = runCatching { URI(settings.session.client.homeserver()).host }.getOrNull()
            // Only codes that point over https at the own homeserver are taken; port and path are not compared.
            if (rendezvous != null && homeserverHost != null && rendezvous.scheme.equals("https", ignoreCase = true) &&
                rendezvous.host != null && rendezvous.host.equals(homeserverHost, ignoreCase = true)
            ) {
                uiState.update { it.copy(scanPhase = ScanPhase.CONNECTING, scanError = null, errorCode = null) }
                startedAt = Instant.now()
                loginJob = scope.launch {
                    runCatching { settings.session.client.newGrantLoginWithQrCodeHandler() }
                        .onSuccess { qrLoginJob(it, data, QrLoginListener(this@LinkDeviceController)) }
                        .onFailure { onLoginFailure(it as? Exception ?: throw it) }
                }
                return
            }
        }
        uiState.update { it.copy(scanPhase = ScanPhase.FAILED, scanError = LinkError.NOT_BIPE_CODE) }
    }

    /** The rendezvous of a code: in a prefixed code its URL (after a version byte 2, at 36 bytes past the prefix, after its two-byte length), else the code's base URL. */
    private fun rendezvousOf(bytes: ByteArray, baseUrl: String?): URI? {
        val prefix = "MATRIX".encodeToByteArray()
        if (bytes.size >= prefix.size && bytes.copyOfRange(0, prefix.size).contentEquals(prefix)) {
            val urlStart = prefix.size + 36
            if (bytes.size < urlStart || bytes[prefix.size] != 2.toByte()) return null
            val urlLength = ((bytes[prefix.size + 34].toInt() and 0xff) shl 8) or (bytes[prefix.size + 35].toInt() and 0xff)
            if (bytes.size < urlStart + urlLength) return null
            return runCatching { URI(bytes.copyOfRange(urlStart, urlStart + urlLength).decodeToString()) }.getOrNull()
        }
        return baseUrl?.let { runCatching { URI(it) }.getOrNull() }
    }

    /** The check code typed here (two digits); the second digit sends it. */
    fun editCheckCode(input: String) {
        if (uiState.value.showPhase != CheckingStep.ENTER_CHECK_CODE) return
        val code = input.filter { it in '0'..'9' }.take(2)
        uiState.update { it.copy(typedCheckCode = code) }
        val sender = checkCodeSender
        // The sender is cleared first, so later input cannot submit a second time.
        if (code.length >= 2 && sender != null) {
            checkCodeSender = null
            uiState.update { it.copy(showPhase = CheckingStep.CHECKING) }
            val attempt = attemptCount
            scope.launch {
                try {
                    sender.send(code.toUByte())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    if (attempt == attemptCount) onLoginFailure(e)
                }
            }
        }
    }

    /** This phone's code for a new phone: a new attempt, whose progress replaces the older one's. */
    fun startQrLogin() {
        loginJob?.cancel()
        val attempt = ++attemptCount
        checkCodeSender = null
        uiState.update { it.copy(showPhase = CheckingStep.PREPARING, qrCode = null, typedCheckCode = "", showError = null, errorCode = null) }
        loginJob = scope.launch {
            runCatching { settings.session.client.newGrantLoginWithQrCodeHandler() }
                .onSuccess { generatedQrLoginJob(attempt, it, GeneratedQrLoginListener(this@LinkDeviceController, attempt)) }
                .onFailure { if (attempt == attemptCount) onLoginFailure(it as? Exception ?: throw it) }
        }
    }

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
                it.copy(showPhase = CheckingStep.SHOW_QR, qrCode = android.util.Base64.encodeToString(progress.qrCode.toBytes(), android.util.Base64.NO_WRAP))
            }
            is GrantGeneratedQrLoginProgress.QrScanned -> {
                checkCodeSender = progress.checkCodeSender
                startedAt = Instant.now()
                uiState.update { it.copy(showPhase = CheckingStep.ENTER_CHECK_CODE, typedCheckCode = "") }
            }
            is GrantGeneratedQrLoginProgress.WaitingForAuth -> waitForApproval(progress.verificationUri)
            is GrantGeneratedQrLoginProgress.Done -> finish()
            else -> Unit
        }
    }

    fun onLoginFailure(error: Exception) {
        Log.e("LinkDevice", "QR login failed", error)
        loginJob = null
        val detail = error.message
        uiState.update {
            when {
                it.step == ApprovalChoice.APPROVE || it.step == ApprovalChoice.WARNING ->
                    it.copy(step = ApprovalChoice.APPROVE, approvePhase = ApprovePhase.FAILED, approveError = LinkError.GENERIC, errorCode = detail)
                mode == DeviceType.PHONE -> it.copy(showPhase = CheckingStep.FAILED, showError = LinkError.GENERIC, errorCode = detail)
                else -> it.copy(scanPhase = ScanPhase.FAILED, scanError = LinkError.GENERIC, errorCode = detail)
            }
        }
    }

    fun showError(error: LinkError) {
        uiState.update { it.copy(approveError = error) }
    }

    /** The sign-in waits for this account's approval: the warning comes first, its countdown runs while it shows. */
    private fun waitForApproval(verificationUri: String) {
        this.verificationUri = verificationUri
        val host = runCatching { URI(verificationUri).host }.getOrNull()
        uiState.update {
            it.copy(
                step = ApprovalChoice.WARNING, requestedAt = startedAt ?: Instant.now(), secondsLeft = WARNING_SECONDS,
                opensApproval = true, masHost = host, approvePhase = ApprovePhase.CONFIRM_IDENTITY,
            )
        }
    }

    /** The warning shows: its countdown starts anew. */
    fun onShown() {
        countdownJob?.cancel()
        uiState.update { it.copy(secondsLeft = WARNING_SECONDS) }
    }

    /** The app is in front with the warning: the countdown runs, a second at a time. */
    fun warningAppeared() {
        if (countdownJob?.isActive == true || uiState.value.secondsLeft <= 0) return
        countdownJob = scope.launch {
            while (uiState.value.secondsLeft > 0) {
                delay(1000L)
                uiState.update { it.copy(secondsLeft = it.secondsLeft - 1) }
            }
        }
    }

    /** The app left the front: the countdown stops until the warning is seen again. */
    fun warningLeftFront() {
        countdownJob?.cancel()
    }

    /** Past the warning once its countdown ran out: the owner confirms with the account PIN. */
    fun continueToApprove() {
        if (uiState.value.secondsLeft != 0) return
        countdownJob?.cancel()
        uiState.update { it.copy(step = ApprovalChoice.APPROVE, approvePhase = ApprovePhase.CONFIRM_IDENTITY) }
    }

    /** The account PIN of this account, checked with the account server. */
    suspend fun checkAccountPin(pin: String): Boolean = PinVerifier(settings.session, settings.api).check(pin)

    /** The approve page's first step: the PIN, then the team's seats that the new device may take. A cancelled PIN ends the sign-in. */
    suspend fun confirmIdentity(pinPrompt: suspend () -> Boolean) {
        if (uiState.value.approvePhase != ApprovePhase.CONFIRM_IDENTITY) return
        if (!pinPrompt()) {
            reject()
            return
        }
        uiState.update { it.copy(approvePhase = ApprovePhase.LOADING) }
        // A personal account has no seats (the server refuses the list).
        val seats = runCatching { (settings.execute { SubmitCodeJob(this, it, 0).run() } as SeatList).activeSeats() }.getOrNull().orEmpty()
        uiState.update { it.copy(approvePhase = ApprovePhase.CONSENT, people = seats, placeKnown = true) }
    }

    fun selectSeat(seat: SeatDraft) {
        uiState.update { it.copy(pickedSeatId = seat.id) }
    }

    /** Approves the sign-in on the homeserver's page; the SDK then finishes it. */
    fun approve() {
        if (uiState.value.approvePhase != ApprovePhase.CONSENT) return
        uiState.update { it.copy(approvePhase = ApprovePhase.FINISHING) }
        verificationUri?.let { openUrl(context, it) }
    }

    /** Refuses the sign-in: it stops, and the screen closes. */
    fun reject() {
        loginJob?.cancel()
        loginJob = null
        close()
    }

    /** After a failure: the same flow again, a new code on a phone, a new scan on a computer. */
    fun retry() {
        loginJob?.cancel()
        loginJob = null
        checkCodeSender = null
        verificationUri = null
        uiState.update {
            it.copy(
                step = if (mode == DeviceType.PHONE) ApprovalChoice.PHONE else ApprovalChoice.COMPUTER,
                approvePhase = ApprovePhase.CONFIRM_IDENTITY, approveError = null, errorCode = null, opensApproval = false, masHost = null,
            )
        }
        if (mode == DeviceType.PHONE) startQrLogin() else scanAgain()
    }

    /** Another scan of a computer's code. */
    fun scanAgain() {
        loginJob?.cancel()
        loginJob = null
        uiState.update { it.copy(scanPhase = ScanPhase.SCANNING, scanError = null, errorCode = null, checkCode = null) }
    }

    /** A new code for the new phone. */
    fun newCode() = startQrLogin()

    /** The phone approval takes over: this screen closes. */
    fun approvePhone() = close()

    /** Back: the sign-in stops unless it is approved, and the screen closes. */
    fun back() {
        val state = uiState.value
        if (state.step != ApprovalChoice.APPROVE ||
            (state.approvePhase != ApprovePhase.DONE && state.approvePhase != ApprovePhase.FINISHING)
        ) loginJob?.cancel()
        close()
    }

    fun close() {
        countdownJob?.cancel()
        uiState.update { it.copy(isClosed = true) }
    }

    private fun finish() {
        loginJob = null
        onDone?.invoke()
        // An approved sign-in shows that it is done; a device linked by its code closes the screen.
        if (uiState.value.step == ApprovalChoice.APPROVE) {
            uiState.update { it.copy(approvePhase = ApprovePhase.DONE) }
        } else {
            uiState.update { it.copy(isClosed = true) }
        }
    }

    companion object {
        /** How long the warning keeps its continue button off, in seconds. */
        const val WARNING_SECONDS = 5
    }
}
