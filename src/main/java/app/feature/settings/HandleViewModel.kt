/*
 * Keeps a handle-editing screen's state in one MutableStateFlow, exposed read-only as uiState, and
 * every update copies the current value. onTextChanged normalizes and locally validates typed
 * text, then launches an availability lookup whose callback writes the problem marker into state.
 * Save outcomes arrive through onSaved and applyError, which delegate to companion functions that
 * take the view model explicitly. saveCounter sits in the companion and is shared by every
 * instance. moveMessage builds a confirmation text and adds a room-name sentence only when its
 * lookups succeed.
 */
package app.feature.settings

import android.content.Context
import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.BipeException
import app.api.model.MyHandle
import app.api.model.NetworkException
import app.api.model.ServerFailure
import app.dalbera.model.HandleProblemKind
import app.dalbera.model.ProblemEmpty
import app.dalbera.model.ProblemMarker
import app.dalbera.model.ProblemNone
import app.dalbera.model.ProblemState
import app.dalbera.ui.PromptKind
import app.matrix.AccountSession
import app.prompt.PromptSlotStore
import support.ServiceHelper.Companion.fetchFeed
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import chat.bipe.core.HandleProblem
import chat.bipe.core.handleProblem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HandleViewModel(internal val context: Context,
                      private val scope: CoroutineScope,
                      internal val session: AccountSession,
                      internal val api: AccountApi) {

    private val prefs = context.getSharedPreferences("bipe.handle", Context.MODE_PRIVATE)
    private val dismissKey = "prompt.dismissed." + session.userId

    private val rateLimiter = PromptSlotStore(context, session.userId)
    /**
     * The dismissal flag, keyed by user id, and the slot check are read only here. Later changes
     * to either reach state only in a new instance.
     */
    internal val state = MutableStateFlow(State(null, null, "", HandleSaveStatus.EMPTY, SettingsSaveStatus.EDITING, null, null, false,
        promptDismissed = prefs.getBoolean(dismissKey, false), emptyList(),
        slotAllows = rateLimiter.shouldShow(PromptKind.HANDLE, System.currentTimeMillis()), emptyList(),
    ))

    val uiState: StateFlow<State> = state.asStateFlow()

    /**
     * Holds the running lookup's job and the scope it is launched in, and onTextChanged cancels
     * that job before each new check.
     */
    private val availability = HandleLookup(api, scope)


    internal fun onSaved(myHandle: MyHandle, doneMessage: String, handleStatus: HandleSaveStatus) =
        onSaved(this, myHandle, doneMessage, handleStatus)

    internal fun applyError(failure: BipeException) = applyError(this, failure)

    companion object {
        /** Incremented after every successful handle save. */
        val saveCounter = MutableStateFlow(0)

        // Apply a failed attempt's outcome to state: publish the matching reason's
        // localized failure text and mark the attempt FAILED.
        fun applyError(viewModel: HandleViewModel, failure: BipeException) {
            val context = viewModel.context
            // Only ServerFailure carries a code. Any other failure leaves it null, so only the
            // network or generic branches can match.
            val code = (failure as? ServerFailure)?.code
            // Branches are tried in order: a cooldown code wins over taken, and a ServerFailure
            // with any other code gets the generic text.
            val message = when {
                code == AgendaErrorCode.HANDLE_COOLDOWN -> context.getString(R.string.bipe_error_handle_cooldown)
                code == AgendaErrorCode.HANDLE_TAKEN -> context.getString(R.string.bipe_handle_taken)
                failure is NetworkException -> context.getString(R.string.bipe_error_network)
                else -> context.getString(R.string.bipe_error_generic)
            }
            viewModel.state.value = viewModel.state.value.copy(phase = SettingsSaveStatus.FAILED, error = message)
        }

        // Build the move message, appending the add-admin sentence only when the
        // feed's room name resolves to a non-blank name; otherwise the plain base
        // sentence stands alone.
        suspend fun moveMessage(viewModel: HandleViewModel, handle: String, target: MoveTarget, session: AccountSession): String {
            val base = viewModel.context.getString(R.string.bipe_handle_move_done, handle, target.name)

            // Without an access token no lookup is attempted and the base sentence is returned.
            val token = session.accessToken() ?: return base
            // Guarded lookups: a failure only drops the add-admin sentence.
            val agenda = try {
                fetchFeed(viewModel.api, token)
            } catch (_: Throwable) {
                null
            }
            // Runs only when the feed fetch returned a value. A missing room or display name, or
            // any throw, leaves name null.
            val name = agenda?.let {
                try {
                    viewModel.session.client.getRoom(it.roomId)?.displayName()
                } catch (_: Throwable) {
                    null
                }
            }
            return if (name.isNullOrBlank()) base else base + " " + viewModel.context.getString(R.string.bipe_handle_move_add_admin, handle, target.name, name)
        }

        // Publish a successful change and bump the save counter.
        fun onSaved(viewModel: HandleViewModel, myHandle: MyHandle, doneMessage: String, handleStatus: HandleSaveStatus) {
            // The counter lives in the companion, so a save in any instance bumps the same value.
            saveCounter.value += 1
            viewModel.state.value = viewModel.state.value.copy(
                currentHandle = myHandle.handle,
                nextChangeAt = myHandle.changeableAt,
                status = handleStatus,
                phase = SettingsSaveStatus.SAVED,
                doneMessage = doneMessage,
                error = null,
            )
        }
    }

    // Normalizes the typed handle. The current handle counts as UNCHANGED;
    // anything else is validated locally and then checked for availability.
    fun onTextChanged(text: String) {
        // For example, " @Alice " becomes "alice": whitespace is trimmed, one leading @ is
        // removed, then the text is lowercased.
        val typed = text.trim().removePrefix("@").lowercase()
        state.value = state.value.copy(input = typed, phase = SettingsSaveStatus.EDITING, error = null)

        // The non-empty check keeps an empty input from counting as unchanged. Matching text
        // cancels any pending lookup and skips validation.
        if (typed.isNotEmpty() && typed == state.value.currentHandle) {
            availability.job?.cancel()
            state.value = state.value.copy(status = HandleSaveStatus.UNCHANGED, problem = ProblemNone)
            return
        }
        val onCheck: (ProblemMarker) -> Unit = {
            state.value = state.value.copy(problem = it)
        }
        availability.job?.cancel()
        val handle = typed.trim().removePrefix("@")
        if (handle.isEmpty()) {
            onCheck(ProblemEmpty)
            return
        }
        // Maps the core validator's result onto the UI's problem kinds one to one, and null means
        // the handle passes every local rule.
        val kind = when (handleProblem(handle, null)) {
            HandleProblem.TOO_SHORT -> HandleProblemKind.TOO_SHORT
            HandleProblem.TOO_LONG -> HandleProblemKind.TOO_LONG
            HandleProblem.INVALID_CHARACTERS -> HandleProblemKind.INVALID_CHARACTERS
            HandleProblem.RESERVED -> HandleProblemKind.RESERVED
            null -> null
        }
        if (kind != null) {
            onCheck(ProblemState(kind))
            return
        }
        onCheck(ProblemNone)
        // The marker is reset to ProblemNone first, then the job is stored so the next edit can
        // cancel this lookup before starting another.
        availability.job = availability.scope.launch {
            availability.lookup(handle, onCheck)
        }
    }

    // The other signed-in accounts, excluding this view model's session.
    fun getOtherSessions(): List<AccountSession> {
        // Requires the application context to be BipeApplication, otherwise the cast throws. It
        // reads the current snapshot of accounts, not a live view.
        val sessions = (context.applicationContext as BipeApplication).matrixClient.accounts.value
        return sessions.filter { it.userId != session.userId }
    }
}
