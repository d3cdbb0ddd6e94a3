/*
 * Runs one of three suspending account-screen actions, picked by the kind that the public
 * constructor used to build the object fixes: saving a recovery e-mail, requesting account
 * deletion, or sending a location to a timeline. Each constructor fills only the lateinit fields
 * its own action reads, so invoke must dispatch on that same kind. Results reach the UI through
 * the Compose states handed in, and onDone is called when the action succeeds. The deletion and
 * location actions rethrow cancellation after their cleanup, and the e-mail action lets wrong or
 * blocked PIN failures escape to its caller.
 */
package app.recovery

import android.content.Context
import android.location.Location
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.edit
import app.api.model.BipeAccountDeletion as AccountDeletion
import app.api.model.AgendaErrorCode
import app.api.model.ApiClient
import app.api.model.ApiException
import app.api.model.ServerFailure
import chat.bipe.app.R
import app.api.performHaptic
import app.location.MapPoint
import org.gallarel.rustcomponents.sdk.AssetType
import org.gallarel.rustcomponents.sdk.Timeline
import pin.PinPrompt
import settings.ClosedState
import settings.ErrorState
import settings.IdleState
import app.settings2.RequestedState
import settings.SettingsViewModel
import app.dalbera.ui.FeedbackType
import java.util.concurrent.CancellationException

/**
 * Suspending actions of the account screens; [kind] selects which one runs:
 * 0 saves the recovery e-mail, 1 requests the account deletion, 2 sends a location.
 */
class ActionSuspendLambda private constructor(
    private val kind: Int,
    private val onDone: () -> Unit,
) : suspend (Any?) -> Unit {
    /**
     * Fields for kind 0. Under any other kind they stay uninitialized, and reading them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var emailInput: MutableState<String>
    private lateinit var pinPrompt: PinPrompt
    private lateinit var client: ApiClient
    private lateinit var savedEmail: MutableState<String>
    private lateinit var sendStatus: MutableState<SendStatus>
    private lateinit var emailError: MutableState<String?>
    private lateinit var loading: MutableState<Boolean>

    /**
     * Fields for kind 1. Kind 2 also sets context.
     */
    private lateinit var viewModel: SettingsViewModel
    private lateinit var context: Context
    private lateinit var view: View
    private lateinit var pin: String
    private lateinit var pending: MutableState<Boolean>
    private lateinit var pinError: MutableState<String?>
    /**
     * Receives the state the deletion ends in: RequestedState, IdleState, ErrorState or
     * ClosedState.
     */
    private lateinit var deletionState: MutableState<Any>

    /**
     * Fields for kind 2. location and repliedToEventId are nullable, so they are plain vars with
     * null defaults instead of lateinit.
     */
    private lateinit var timeline: Timeline
    private lateinit var geoUri: String
    /**
     * Only whether it is null matters: non-null sends AssetType.SENDER, null sends AssetType.PIN.
     */
    private var location: Location? = null
    private var repliedToEventId: String? = null
    private lateinit var mapState: State<MapPoint>
    private lateinit var failed: MutableState<Boolean>
    private lateinit var sending: MutableState<Boolean>

    /**
     * Kind 0: the argument later passed to invoke must be the String verification code.
     */
    constructor(
        onDone: () -> Unit,
        emailInput: MutableState<String>,
        pinPrompt: PinPrompt,
        client: ApiClient,
        savedEmail: MutableState<String>,
        sendStatus: MutableState<SendStatus>,
        emailError: MutableState<String?>,
        loading: MutableState<Boolean>,
    ) : this(0, onDone) {
        this.emailInput = emailInput
        this.pinPrompt = pinPrompt
        this.client = client
        this.savedEmail = savedEmail
        this.sendStatus = sendStatus
        this.emailError = emailError
        this.loading = loading
    }

    /**
     * Kind 1: the PIN is captured here, and invoke ignores its argument.
     */
    constructor(
        viewModel: SettingsViewModel,
        context: Context,
        view: View,
        onDone: () -> Unit,
        pin: String,
        pending: MutableState<Boolean>,
        pinError: MutableState<String?>,
        deletionState: MutableState<Any>,
    ) : this(1, onDone) {
        this.viewModel = viewModel
        this.context = context
        this.view = view
        this.pin = pin
        this.pending = pending
        this.pinError = pinError
        this.deletionState = deletionState
    }

    /**
     * Kind 2: invoke ignores its argument.
     */
    constructor(
        timeline: Timeline,
        context: Context,
        geoUri: String,
        location: Location?,
        repliedToEventId: String?,
        mapState: State<MapPoint>,
        onDone: () -> Unit,
        failed: MutableState<Boolean>,
        sending: MutableState<Boolean>,
    ) : this(2, onDone) {
        this.timeline = timeline
        this.context = context
        this.geoUri = geoUri
        this.location = location
        this.repliedToEventId = repliedToEventId
        this.mapState = mapState
        this.failed = failed
        this.sending = sending
    }

    /** The location's send in the compiled form that its callers use, the continuation last. */
    constructor(
        timeline: Timeline,
        context: Context,
        geoUri: String,
        location: Location?,
        repliedToEventId: String?,
        mapState: State<MapPoint>,
        onDone: () -> Unit,
        failed: MutableState<Boolean>,
        sending: MutableState<Boolean>,
        continuation: kotlin.coroutines.Continuation<*>?,
    ) : this(timeline, context, geoUri, location, repliedToEventId, mapState, onDone, failed, sending)

    /**
     * Branch 0 throws ClassCastException if argument is not a String. Any kind other than 0 or 1
     * falls through to the location send.
     */
    override suspend operator fun invoke(argument: Any?): Unit = when (kind) {
        0 -> runSendAction(argument as String)
        1 -> runDeleteAccount()
        else -> runSendLocation()
    }

    private suspend fun runSendAction(code: String) {
        // Trimmed so that surrounding spaces are neither sent nor stored in savedEmail.
        val email = emailInput.value.trim()
        try {
            val request = ApiRequestSuspendLambda(client, email, code, 0)
            // The PIN comes from pinPrompt.requestPin and is handed to the request. The states
            // below change only if this returns without throwing.
            ApiClient.retryPolicy.runWithAccessToken({ pinPrompt.requestPin() }) { pin -> request(pin) }
            savedEmail.value = email
            sendStatus.value = SendStatus.SENT
            onDone()
        } catch (failure: ApiException) {
            // An ApiException that is not a ServerFailure gives a null code and goes on to
            // applyEmailError.
            val code = (failure as? ServerFailure)?.code
            // A wrong or blocked PIN is rethrown to the caller instead of becoming an e-mail field
            // error, and loading is not reset on this path.
            if (code == AgendaErrorCode.PIN_WRONG || code == AgendaErrorCode.PIN_BLOCKED) throw failure
            applyEmailError(emailError, sendStatus, loading, failure)
        }
    }

    private suspend fun runDeleteAccount() {
        val result: Any = try {
            val deletion: AccountDeletion = viewModel.callApi { viewModel.requestDeletion(pin, pending) }
            val userId = viewModel.session.userId
            val dueAt = deletion.dueAt
            // Remember when the deletion takes effect, per user
            context.getSharedPreferences("bipe_deletion", Context.MODE_PRIVATE)
                .edit {
                    // A null dueAt removes any time stored for this user. Otherwise the time is
                    // stored as epoch milliseconds, keyed by user id.
                    if (dueAt == null) remove(userId) else putLong(userId, dueAt.toEpochMilli())
                }
            performHaptic(view, FeedbackType.Success)
            viewModel.refreshStatus()
            // On success this becomes the value written to deletionState.
            RequestedState(deletion.dueAt)
        } catch (failure: ApiException) {
            // A non-ServerFailure ApiException has a null code and takes the else branch with the
            // generic error text.
            when ((failure as? ServerFailure)?.code) {
                AgendaErrorCode.PIN_WRONG -> {
                    performHaptic(view, FeedbackType.Error)
                    // The message goes to pinError while the screen state returns to IdleState.
                    pinError.value = failure.userMessage(context)
                    IdleState
                }
                AgendaErrorCode.PIN_BLOCKED -> {
                    performHaptic(view, FeedbackType.Error)
                    pinError.value = failure.userMessage(context)
                    IdleState
                }
                AgendaErrorCode.PIN_NOT_SET, AgendaErrorCode.RATE_LIMITED -> ErrorState(failure.userMessage(context))
                // An earlier request already exists, so the status is refreshed and onDone closes
                // the flow instead of showing an error.
                AgendaErrorCode.DELETION_ALREADY_REQUESTED -> {
                    viewModel.refreshStatus()
                    onDone()
                    ClosedState
                }
                else -> ErrorState(context.getString(R.string.bipe_deletion_error))
            }
        } catch (cancelled: CancellationException) {
            // Caught before the general Exception handler, so that a cancelled coroutine is not
            // turned into an ErrorState.
            throw cancelled
        } catch (error: Exception) {
            ErrorState(context.getString(R.string.bipe_deletion_error))
        }
        // Written once after every handled outcome. Cancellation skips it.
        deletionState.value = result
    }

    private suspend fun runSendLocation() {
        // runCatching also catches CancellationException, which is why the lines below separate it
        // by hand.
        val result = runCatching {
            val body = context.getString(R.string.bipe_app_location_body, geoUri)
            // The map's current zoom, converted to the UByte that sendLocation takes.
            val zoom = mapState.value.zoom.toUByte()
            val assetType = if (location != null) AssetType.SENDER else AssetType.PIN
            timeline.sendLocation(body, geoUri, null, zoom, assetType, repliedToEventId)
        }
        // onDone runs only on success; any failure other than cancellation sets failed.
        result.onSuccess { onDone() }
        val error = result.exceptionOrNull()
        // Cancellation is not reported as a failed send.
        if (error != null && error !is CancellationException) {
            failed.value = true
        }
        // Cleared on every outcome, including cancellation, before any rethrow.
        sending.value = false
        // Rethrown last so that the state cleanup above still runs.
        if (error is CancellationException) throw error
    }
}
