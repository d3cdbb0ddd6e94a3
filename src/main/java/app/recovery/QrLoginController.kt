package app.recovery

import android.content.Context
import app.dispatch2.SessionStore
import app.linkdevice.isEmulator
import app.matrix.ClientSetup
import app.matrix.LegacyExporter
import app.matrix.requireClearnet
import app.matrix.createOAuthConfiguration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.QrCodeData
import org.gallarel.rustcomponents.sdk.QrLoginProgress
import org.gallarel.rustcomponents.sdk.QrLoginProgressListener
import org.gallarel.rustcomponents.sdk.Session
import uniffi.matrix_sdk_crypto.QrCodeIntent

/**
 * QR sign-in: scans a login QR code and signs in through the Matrix SDK's
 * QR code login handler. Only RECIPROCATE codes start a sign-in.
 */
class QrLoginController(
    private val context: Context,
    private val sessionStore: SessionStore,
    private val scope: CoroutineScope,
    private val onSignedIn: (Session) -> Unit,
) {
    /** Whether the app runs on an emulator, checked once up front. */
    val cameraIsVirtual = isEmulator(context)

    private val _state = MutableStateFlow(ClaimState(ClaimPhase.SCANNING, null, null, ""))
    val state: StateFlow<ClaimState> = _state.asStateFlow()

    /** The scanning Job, which doubles as the double-scan guard alongside the phase. */
    private var scanJob: Job? = null

    /** Attempt identity, bumped on every scan and handed to the progress listener and the login job. */
    private var attemptCount = 0

    /**
     * Builds a client for the code's server, runs the SDK's QR login and returns
     * the session. The handler and the client are destroyed whatever happens.
     */
    private suspend fun loginWithQrCode(data: QrCodeData, listener: QrLoginProgressListener): Session {
        val serverName = data.serverName()
        requireClearnet(context, "qr-login")
        val setup = ClientSetup.sessionDirs(context, "qr-login")
        val versionName = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull() ?: "0"
        val client: Client = LegacyExporter.DEFAULT.runAccountStep("build client") {
            ClientSetup.configureBuilder(context, setup, sessionStore)
                .serverNameOrHomeserverUrl(requireNotNull(serverName) { "the code names no server" })
                .userAgent("Bipe/$versionName")
                .build()
        }
        try {
            val handler = client.newLoginWithQrCodeHandler(createOAuthConfiguration())
            // The nested finally blocks destroy the handler before the client, even when scan
            // throws.
            try {
                handler.scan(data, listener)
            } finally {
                handler.destroy()
            }
            // The session is read before the outer finally destroys the client.
            return client.session()
        } finally {
            client.destroy()
        }
    }

    /**
     * The sign-in built its store in the "qr-login" dirs; it moves to the user's own dirs, where
     * ClientSetup.restoreSession looks for it.
     */
    private fun adoptStore(session: Session) {
        val from = ClientSetup.sessionDirs(context, "qr-login")
        val to = ClientSetup.sessionDirs(context, ClientSetup.encodeUserId(session.userId))
        to.first.deleteRecursively()
        to.second.deleteRecursively()
        from.first.renameTo(to.first)
        from.second.renameTo(to.second)
    }

    /** Switches between scanning and camera-denied; any other phase is left alone. */
    fun setCameraAvailable(available: Boolean) {
        // While connecting or failed, a camera change does not move the phase.
        if (_state.value.phase == ClaimPhase.SCANNING || _state.value.phase == ClaimPhase.CAMERA_DENIED) {
            _state.update {
                it.copy(phase = if (available) ClaimPhase.SCANNING else ClaimPhase.CAMERA_DENIED)
            }
        }
    }

    /** The camera decoded a code; only a RECIPROCATE code starts a sign-in. */
    fun onQrCodeScanned(code: ByteArray) {
        val phase = _state.value.phase
        // A running attempt blocks a second one, whatever the phase.
        if (scanJob?.isActive == true || (phase != ClaimPhase.SCANNING && phase != ClaimPhase.FAILED && phase != ClaimPhase.CAMERA_DENIED)) return

        // A throw from fromBytes becomes null, so unreadable bytes and a wrong intent end in the
        // same NOT_BIPE_CODE failure.
        val data = runCatching { QrCodeData.fromBytes(code) }.getOrNull()
        if (data == null || data.intent() != QrCodeIntent.RECIPROCATE) {
            // Parsed fine but is not ours, or is not a code at all.
            return setFailure(ClaimError.NOT_BIPE_CODE)
        }

        // Each accepted scan gets a new number, and the login job keeps its own copy to compare
        // later.
        val attempt = ++attemptCount
        // Clearing checkCode and error keeps a previous failure from showing while connecting.
        _state.update { it.copy(phase = ClaimPhase.CONNECTING, checkCode = null, error = null) }

        val progress = QrLoginProgressForwarder(this, attempt)
        scanJob = scope.launch {
            // A sign-in that the SDK ends (the old phone typed a wrong check code, or the code's
            // sign-in is over) fails this attempt, and a new scan is offered.
            val session = try {
                loginWithQrCode(data, progress).also(::adoptStore)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (attempt == attemptCount) setFailure(ClaimError.SIGN_IN_FAILED)
                return@launch
            }
            // A session from an attempt that is no longer the latest is not passed to onSignedIn.
            if (attempt == attemptCount) onSignedIn(session)
        }
    }

    /** Back to scanning after a failure, with the error cleared. */
    fun scanAgain() {
        // A finished attempt no longer blocks the next scan.
        if (scanJob?.isActive != true) scanJob = null
        _state.update { it.copy(phase = ClaimPhase.SCANNING, checkCode = null, error = null) }
    }

    /** The code typed or pasted in place of a scan (a virtual camera can't scan). */
    fun editPasted(text: String) {
        _state.update { it.copy(pasted = text) }
    }

    /** Takes the pasted code, the old phone's QR code in Base64, as if it had been scanned. */
    fun submitPasted() {
        val bytes = runCatching { android.util.Base64.decode(_state.value.pasted.trim(), android.util.Base64.DEFAULT) }.getOrNull()
        if (bytes == null) return setFailure(ClaimError.NOT_BIPE_CODE)
        onQrCodeScanned(bytes)
    }

    /** Stops the sign-in still running when the screen goes away. */
    fun cancel() {
        scanJob?.cancel()
        scanJob = null
    }

    /** The sign-in's progress from the SDK, for attempt [attempt]; an older attempt's is dropped. */
    fun onProgress(attempt: Int, progress: QrLoginProgress) {
        if (attempt != attemptCount) return
        when (progress) {
            is QrLoginProgress.EstablishingSecureChannel ->
                _state.update { it.copy(phase = ClaimPhase.CHECK_CODE, checkCode = progress.checkCodeString) }
            is QrLoginProgress.WaitingForToken -> _state.update { it.copy(phase = ClaimPhase.WAITING) }
            QrLoginProgress.SyncingSecrets, QrLoginProgress.Done -> _state.update { it.copy(phase = ClaimPhase.SYNCING) }
            QrLoginProgress.Starting -> Unit
        }
    }

    private fun setFailure(error: ClaimError) {
        _state.update { it.copy(phase = ClaimPhase.FAILED, checkCode = null, error = error) }
    }
}

/** Hands the SDK's QR sign-in progress of one attempt to its controller. */
class QrLoginProgressForwarder(private val controller: QrLoginController, private val attempt: Int) : QrLoginProgressListener {
    override fun onUpdate(state: QrLoginProgress) = controller.onProgress(attempt, state)
}
