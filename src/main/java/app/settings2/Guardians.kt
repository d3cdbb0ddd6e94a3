package app.settings2

import app.api.model.fetchProfileOrNull
import app.api.model.AccountApi
import app.api.model.AuthTokenManager
import app.dalbera.model.BipeGuardianState
import app.dalbera.model.BipeGuardianStateSerializer
import app.dalbera.model.GuardiansSetRequest
import app.dalbera.model.GuardiansSetRequestSerializer
import app.matrix.AccountSession
import app.people.Person
import chat.bipe.app.R
import java.time.Instant
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// The guardians and theft protection page's model (SessionsViewModel), its rows, and the members
// that the settings hub calls it by (TheftProtectionModel).

/** A person on the guardians page: one of the account's guardians, or one to pick as a guardian. */
data class GuardianRow(val user: String, val name: String) {
    val userId: String get() = user
}

typealias Guardian = GuardianRow
typealias TrustedContact = GuardianRow

/** Someone whose phone this account guards, and since when it is marked stolen (null when it isn't). */
data class GuardedRow(val userId: String, @JvmField val name: String, val stolenAt: Instant?)

/** Marking a guarded phone stolen, or clearing its mark. */
enum class MarkMode { MARK, CLEAR }

/** How far the page is: loading, shown, saving a change, or failed to load. */
enum class LoadState { LOADING, SHOWN, SAVING, FAILED }

/** The settings hub names the guardians page's model, state and mark so. */
typealias TheftProtectionModel = SessionsViewModel
typealias TheftState = SessionsUiState
typealias TheftAction = MarkMode
typealias ViewModelHolder = SessionsViewModel

/** The guardians waiting for the account PIN before they are saved. */
val SessionsUiState.pinRequest: List<Guardian>? get() = pendingGuardians

val SessionsUiState.pickerItems: List<TrustedContact>? get() = picker

val SessionsUiState.pendingConfirm: Pair<MarkMode, GuardedRow>? get() = confirm

val SessionsViewModel.guardians get() = mutableState

val AccountSession.tokenManager: AuthTokenManager get() = authTokenManager

fun Person.Companion.localOwnerName(): String = loaderFactory()

/** The handles of [userIds] (user id to handle), as the account server's profiles give them. */
class ProfileHandles(val instances: Map<String, String>)

suspend fun AuthTokenManager.loadInstances(userIds: List<String>): ProfileHandles =
    ProfileHandles(userIds.mapNotNull { id -> client.fetchProfileOrNull(id)?.let { id to it.handle } }.toMap())

/** The account's guardians, the people it guards (with their phones' marks) and its last mark. */
suspend fun AccountApi.guardians(token: String): BipeGuardianState =
    executeRequest("GET", listOf("v1", "me", "guardians"), authToken = token, deserializer = BipeGuardianStateSerializer)

/** Names [userIds] the account's guardians, behind the account [pin]. */
suspend fun AccountApi.saveGuardians(userIds: List<String>, pin: String, token: String): BipeGuardianState =
    executeRequest("PUT", listOf("v1", "me", "guardians"), encodeBody(GuardiansSetRequestSerializer, GuardiansSetRequest(userIds, pin)), token, BipeGuardianStateSerializer)

fun SessionsViewModel.refresh() {
    scope.launch { load() }
}

/** The verified people that can be named guardians. */
fun SessionsViewModel.openPicker() {
    scope.launch { VerifiedUserLoader(this@openPicker).load() }
}

fun SessionsViewModel.closePicker() = mutableState.update { it.copy(picker = null) }

fun SessionsViewModel.savePin(pin: String) {
    scope.launch {
        mutableState.update { it.copy(phase = LoadState.SAVING) }
        runCatching { dismissSession(pin) }
            .onSuccess { closePicker() }
            .onFailure { mutableState.update { it.copy(phase = LoadState.SHOWN, error = R.string.bipe_theft_error) } }
    }
}

fun SessionsViewModel.cancelPin() = mutableState.update { it.copy(pendingGuardians = null) }

fun SessionsViewModel.askConfirm(mode: MarkMode, row: GuardedRow) = mutableState.update { it.copy(confirm = mode to row) }

fun SessionsViewModel.dismissConfirm() = mutableState.update { it.copy(confirm = null) }

/** Marks [row]'s phone stolen or clears its mark, then loads the page again. */
fun SessionsViewModel.confirm(mode: MarkMode, row: GuardedRow) {
    dismissConfirm()
    scope.launch {
        val done = runCatching {
            model.callApi {
                model.api.executeRequest<Unit>("POST", listOf("v1", "theft", row.userId, if (mode == MarkMode.MARK) "mark" else "clear"), authToken = it, deserializer = null)
            }
        }
        if (done.isFailure) mutableState.update { it.copy(error = R.string.bipe_theft_error) }
        load()
    }
}
