package app.settings2

import android.content.Context
import app.dalbera.model.BipeGuardianState
import app.dalbera.model.BipeGuardianStateSerializer
import app.dalbera.model.GuardiansSetRequest
import app.dalbera.model.GuardiansSetRequestSerializer
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Marking the phone of someone this account guards as stolen, or clearing the mark. */
enum class TheftAction { MARK, CLEAR }

/**
 * The theft protection page: this account's guardians, the people it guards, the last mark, and the
 * steps open now (the contact picker, the guardians waiting for the PIN, a mark to confirm).
 */
data class TheftState(
    val guardians: BipeGuardianState? = null,
    val pickerItems: List<Pair<String, String>>? = null,
    val pinRequest: List<String>? = null,
    val pendingConfirm: Pair<TheftAction, String>? = null,
    val error: Int? = null,
)

/** Loads and changes the account's guardians and theft marks on the account server. */
class TheftProtectionModel(private val context: Context, private val model: AccountSettingsModel, private val scope: CoroutineScope) {
    val state = MutableStateFlow(TheftState())

    suspend fun load() {
        val loaded = runCatching {
            model.callApi { model.api.executeRequest("GET", listOf("v1", "me", "guardians"), authToken = it, deserializer = BipeGuardianStateSerializer) }
        }
        state.update { current -> loaded.fold({ current.copy(guardians = it, error = null) }, { current.copy(error = R.string.bipe_theft_error) }) }
    }

    fun refresh() {
        scope.launch { load() }
    }

    /** The people of the account's direct chats (user id, name), to pick a guardian from. */
    fun openPicker() {
        scope.launch {
            val people = runCatching {
                model.session.client.rooms().mapNotNull { room -> room.roomInfo().takeIf { it.isDirect }?.heroes?.firstOrNull() }
                    .distinctBy { it.userId }.map { it.userId to (it.displayName ?: it.userId) }
            }.getOrDefault(emptyList())
            state.update { it.copy(pickerItems = people) }
        }
    }

    fun closePicker() = state.update { it.copy(pickerItems = null) }

    /** The guardians after adding or removing one, saved once the account PIN is confirmed. */
    fun requestGuardians(userIds: List<String>) = state.update { it.copy(pickerItems = null, pinRequest = userIds) }

    fun savePin(pin: String) {
        val userIds = state.value.pinRequest ?: return
        state.update { it.copy(pinRequest = null) }
        scope.launch {
            val saved = runCatching {
                model.callApi {
                    model.api.executeRequest(
                        "PUT", listOf("v1", "me", "guardians"),
                        body = model.api.encodeBody(GuardiansSetRequestSerializer, GuardiansSetRequest(userIds, pin)),
                        authToken = it, deserializer = BipeGuardianStateSerializer,
                    )
                }
            }
            state.update { current -> saved.fold({ current.copy(guardians = it, error = null) }, { current.copy(error = R.string.bipe_theft_error) }) }
        }
    }

    fun cancelPin() = state.update { it.copy(pinRequest = null) }

    fun askConfirm(action: TheftAction, userId: String) = state.update { it.copy(pendingConfirm = action to userId) }

    fun dismissConfirm() = state.update { it.copy(pendingConfirm = null) }

    /** Marks or clears [userId]'s phone once this device's owner is confirmed, then reloads. */
    fun confirm(action: TheftAction, userId: String) {
        dismissConfirm()
        scope.launch {
            val id = userId
            val done = runCatching {
                model.callApi {
                    model.api.executeRequest<Unit>(
                        "POST", listOf("v1", "theft", id, if (action == TheftAction.MARK) "mark" else "clear"),
                        authToken = it, deserializer = null,
                    )
                }
            }
            if (done.isFailure) state.update { it.copy(error = R.string.bipe_theft_error) }
            load()
        }
    }
}
