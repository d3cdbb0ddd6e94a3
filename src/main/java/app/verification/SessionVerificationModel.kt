package app.verification

import android.util.Log
import app.api.model.AccountApi
import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.SessionVerificationController
import org.gallarel.rustcomponents.sdk.SessionVerificationData

/**
 * Holds one verification flow at a time for the signed-in account and exposes each part of it as a
 * read-only state flow. SDK calls go through sdkController and do nothing while it is null.
 */
class SessionVerificationModel(
    val session: AccountSession,
    val scope: CoroutineScope,
) {
    var sdkController: SessionVerificationController? = null

    /** The event loop of the home's verification (SwitchFunction1 kind 24 starts it once). */
    var job: Job? = null
    private var loadJob: Job? = null
    private var approvalJob: Job? = null
    private var deviceJob: Job? = null
    private var requestJob: Job? = null
    // When the last incoming request was accepted.
    internal var requestStartedAt: Long? = null
    // When a new request came in while another flow was still alive.
    private var incomingTimestamp: Long? = null

    val stepFlow = MutableStateFlow(SetupMode.NEW_PHONE)
    val step = stepFlow.asStateFlow()

    val phaseFlow = MutableStateFlow(VerificationState2.CANCELLED)
    val phase = phaseFlow.asStateFlow()

    private val approverDeviceFlow = MutableStateFlow<RequestingDevice?>(null)
    val approverDevice = approverDeviceFlow.asStateFlow()

    internal val emojisFlow = MutableStateFlow(emptyList<VerificationSymbol>())
    val emojis = emojisFlow.asStateFlow()

    private val isWaitingFlow = MutableStateFlow(false)
    val isWaiting = isWaitingFlow.asStateFlow()

    val isBusyFlow = MutableStateFlow(false)
    val isBusy = isBusyFlow.asStateFlow()

    val countdownFlow = MutableStateFlow(0)
    val countdown = countdownFlow.asStateFlow()

    internal val errorFlow = MutableStateFlow<Any?>(null)
    val error = errorFlow.asStateFlow()

    internal val isSendingFlow = MutableStateFlow(false)
    val isSending = isSendingFlow.asStateFlow()

    val apiClient = AccountApi("https://api.app.example")

    /** Whether the last flow ended because the symbols did not match. */
    val mismatch = MutableStateFlow(false)

    /** False while a request of this device is being sent. */
    val canStart = MutableStateFlow(true)

    /** Where the requesting device is, once known; showPlace turns true when the lookup is over. */
    val requesterPlace = MutableStateFlow<String?>(null)
    val showPlace = MutableStateFlow(false)

    val events = Channel<VerificationEvent>(Channel.UNLIMITED)

    var onNewRequest: (() -> Unit)? = null

    var onFinished: (() -> Unit)? = null

    /**
     * Clears isBusy and drops any pending controller wait before asking the SDK to verify this
     * device. If that request fails or no controller appears, a flow still REQUESTING is marked
     * failed.
     */
    suspend fun restartSession() {
        isBusyFlow.value = false
        loadJob?.cancel()
        var sent = false
        val requestResult = runCatching {
            AccountApi.retryPolicy.runWithAccessToken(
                { waitForController()?.requestDeviceVerification()?.also { sent = true } },
                { isBusyFlow.value = true },
            )
        }
        if ((requestResult.isFailure || !sent) && phaseFlow.value == VerificationState2.REQUESTING) {
            phaseFlow.value = VerificationState2.FAILED
        }
        loadJob = scope.launch {
            waitForController()
        }
    }

    // Polls for up to 30 seconds until the SDK controller becomes available.
    suspend fun waitForController(): SessionVerificationController? {
        repeat(30) {
            sdkController?.let { return it }
            delay(1_000L)
        }
        // A last check after the final delay, so a controller set during the last second is still
        // returned.
        return sdkController
    }

    suspend fun handleEvent(event: VerificationEvent) {
        when (event) {

            is ReceivedRequest -> {
                val details = event.details
                // Requests from other accounts signed in on this device are not ours to answer.
                if (details.senderProfile.userId != session.userId) return

                if (!isFinished()) {
                    val currentPhase = phaseFlow.value
                    val startedAt = requestStartedAt
                    // A recent flow that is past its active phases is kept; the new request is dropped.
                    if (startedAt != null &&
                        System.currentTimeMillis() - startedAt <= 600_000L &&
                        currentPhase !in ACTIVE_PHASES
                    ) {
                        Log.w("account-start", "verification: request ${details.flowId} dropped, phase $currentPhase")
                        return
                    }
                    Log.i("account-start", "verification: request ${details.flowId} replaces a flow in phase $currentPhase")
                    // Recorded so that the Cancelled or Failed event from the cancellation below
                    // is ignored rather than ending the new flow.
                    incomingTimestamp = System.currentTimeMillis()
                    runCatching { sdkController?.cancelVerification() }
                }

                val ackResult = runCatching {
                    sdkController?.acknowledgeVerificationRequest(details.senderProfile.userId, details.flowId)
                }
                // If the acknowledgement throws, the screen is left as it was and the request is
                // not shown.
                if (ackResult.isFailure) return

                val payload = details
                stepFlow.value = SetupMode.APPROVER
                approverDeviceFlow.value = RequestingDevice(
                    payload.deviceId,
                    payload.deviceDisplayName,
                    payload.firstSeenTimestamp.toLong(),
                )
                emojisFlow.value = emptyList()
                isWaitingFlow.value = false
                // Starts the 600_000 ms (10 minute) window during which a later request is dropped
                // if this flow has left the active phases.
                requestStartedAt = System.currentTimeMillis()
                phaseFlow.value = VerificationState2.INCOMING
                // The previous countdown is cancelled first so two loops never decrement the same
                // value. Five one-second ticks take it from 5 to 0.
                approvalJob?.cancel()
                countdownFlow.value = 5
                approvalJob = scope.launch {
                    while (countdownFlow.value > 0) {
                        delay(1_000L)
                        countdownFlow.value -= 1
                    }
                }
                val deviceId = payload.deviceId
                deviceJob?.cancel()
                errorFlow.value = null
                isSendingFlow.value = false
                requesterPlace.value = null
                showPlace.value = false
                deviceJob = scope.launch {
                    Log.i("account-start", "verification: waiting for approval of $deviceId")
                    showPlace.value = true
                }
                // Invoked last, after all state for the new request has been set.
                onNewRequest?.invoke()
            }

            AcceptedRequest -> {
                // Only the new phone starts the emoji comparison once the other side accepted.
                if (stepFlow.value == SetupMode.NEW_PHONE &&
                    phaseFlow.value == VerificationState2.WAITING_FOR_OTHER
                ) {
                    // A throw marks the flow failed. A null controller gives a successful result
                    // and leaves the phase as it is.
                    val startResult = runCatching { sdkController?.startSasVerification() }
                    if (startResult.isFailure) {
                        phaseFlow.value = VerificationState2.FAILED
                    }
                }
            }

            StartedSas -> Unit

            is ReceivedData -> {
                // Data arriving after the flow ended is ignored.
                if (!isFinished()) {
                    // Once the user is waiting for the other side's match, late data must not reset the screen.
                    if (phaseFlow.value != VerificationState2.WAITING_FOR_MATCH) {
                        // Emojis and decimals map to the same symbol list. Position is the index
                        // in the SDK list, and decimals get an empty label.
                        val explicitType = when (val data = event.data) {
                            is SessionVerificationData.Emojis -> {
                                data.emojis.mapIndexed { index, emoji ->
                                    VerificationSymbol(
                                        id = index,
                                        symbol = emoji.symbol(),
                                        label = emoji.description(),
                                    )
                                }
                            }
                            is SessionVerificationData.Decimals -> {
                                data.values.mapIndexed { index, number ->
                                    VerificationSymbol(
                                        id = index,
                                        symbol = number.toString(),
                                        label = "",
                                    )
                                }
                            }
                        }
                        emojisFlow.value = explicitType
                        phaseFlow.value = VerificationState2.COMPARE
                    }
                }
            }

            is Finished -> {
                phaseFlow.value = VerificationState2.DONE
                onFinished?.invoke()
            }

            is Cancelled -> {
                // A cancel shortly after a replacement belongs to the old flow and is ignored. A
                // flow that reached DONE is never downgraded.
                if (!consumeRecentIncoming() && phaseFlow.value != VerificationState2.DONE) {
                    phaseFlow.value = VerificationState2.CANCELLED
                }
            }

            is VerificationEvent.Failed -> {
                if (!consumeRecentIncoming() && phaseFlow.value != VerificationState2.DONE) {
                    phaseFlow.value = VerificationState2.FAILED
                }
            }
        }
    }

    /**
     * Sets CANCELLED immediately. The SDK cancellation runs afterwards in the background, and its
     * errors are ignored.
     */
    fun cancel() {
        if (isFinished()) return
        phaseFlow.value = VerificationState2.CANCELLED
        scope.launch {
            runCatching { sdkController?.cancelVerification() }
        }
    }

    /** Asks the account's other devices to verify this one (the NEW_PHONE side). */
    fun start() {
        mismatch.value = false
        stepFlow.value = SetupMode.NEW_PHONE
        phaseFlow.value = VerificationState2.REQUESTING
        scope.launch { requestVerification() }
    }

    /** Sends the request of a flow set to REQUESTING; once sent, this side waits for the other. */
    suspend fun requestVerification() {
        canStart.value = false
        restartSession()
        if (phaseFlow.value == VerificationState2.REQUESTING) phaseFlow.value = VerificationState2.WAITING_FOR_OTHER
        canStart.value = true
    }

    /** Accepts the incoming request once [unlock] passes; a failed unlock leaves the request shown. */
    fun approve(unlock: suspend () -> Boolean) {
        val controller = sdkController
        if (controller == null || phaseFlow.value != VerificationState2.INCOMING) return
        phaseFlow.value = VerificationState2.CONFIRM_IDENTITY
        // BackgroundActionJob kind 14 answers the request: accepted once the unlock passed.
        scope.launch(block = app.agenda.BackgroundActionJob(suspend { if (unlock()) app.settings2.AuthResult.PASSED else app.settings2.AuthResult.FAILED }, this, controller, null, 14))
    }

    fun decline() = cancel()

    /** The symbols match: this side approves and waits for the other side's answer. */
    fun match() {
        phaseFlow.value = VerificationState2.WAITING_FOR_MATCH
        scope.launch {
            if (runCatching { sdkController?.approveVerification() }.isFailure) phaseFlow.value = VerificationState2.FAILED
        }
    }

    /** The symbols differ: the flow is declined and ends as a mismatch. */
    fun noMatch() {
        mismatch.value = true
        phaseFlow.value = VerificationState2.CANCELLED
        scope.launch { runCatching { sdkController?.declineVerification() } }
    }

    /** Checks the account PIN with the account server; any failure counts as a wrong PIN. */
    suspend fun checkAccountPin(pin: String): Boolean =
        runCatching { app.intent.AppUtils.checkPin(apiClient, pin, apiClient.signIn(session)) }.isSuccess

    // True once for the cancel/fail caused by replacing the previous flow within the last 5 seconds.
    private fun consumeRecentIncoming(): Boolean {
        val receivedAt = incomingTimestamp ?: return false
        // Applies only while the new request still shows as INCOMING. Once it moves on, a cancel
        // counts.
        if (phaseFlow.value != VerificationState2.INCOMING) return false
        // Exactly 5_000 ms or more is already too old.
        if (System.currentTimeMillis() - receivedAt >= 5_000L) return false
        incomingTimestamp = null
        return true
    }

    /**
     * CANCELLED is also the starting phase, so a new model counts as finished. An incoming request
     * is then taken without any replacement check, and cancel() does nothing.
     */
    private fun isFinished(): Boolean = phaseFlow.value in setOf(
        VerificationState2.DONE,
        VerificationState2.CANCELLED,
        VerificationState2.FAILED,
    )

    companion object {
        // While a flow is in one of these phases, a new request replaces it even inside the
        // 10-minute window.
        private val ACTIVE_PHASES = setOf(
            VerificationState2.REQUESTING,
            VerificationState2.WAITING_FOR_OTHER,
            VerificationState2.INCOMING,
            VerificationState2.CONFIRM_IDENTITY,
        )
    }
}
