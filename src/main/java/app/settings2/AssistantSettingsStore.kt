package app.settings2

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import app.api.model.ProfileUpdate as AccountUpdate
import app.api.model.AccountApi
import app.api.deviceCounts
import app.api.notificationsEnabled
import app.api.selectScheduler
import app.api.setNotificationsEnabled
import app.api.toSelection
import app.api.update
import app.intent.AppUtils
import app.api.model.AgendaErrorCode
import app.api.model.CancelDeletionRequest
import app.api.model.ServerFailure
import app.devices.DeviceCounts
import app.matrix.AccountSession
import app.scheduler.SchedulerSelection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.RecoveryState
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the account settings state and runs the account actions behind the settings screen.
 */
class AssistantSettingsStore(
	val context: Context,
	private val scope: CoroutineScope,
	val session: AccountSession,
	val api: AccountApi,
) {
	/**
	 * Starts from the state cached for this user id, if any, so the screen isn't blank while the
	 * account reloads.
	 */
	private val _state = MutableStateFlow(cachedStates[session.userId] ?: AccountSettingsState())
	val state: MutableStateFlow<AccountSettingsState> = _state

	init { loadAccount() }

	private fun loadAccount() {
		scope.launch {
			// If the profile can't be loaded, the state is left as it was and nothing retries.
			val me = runCatching { callApi { AppUtils.fetchAccount(api, it) } }.getOrNull() ?: return@launch
			// A pending deletion's due time is kept per user (none, none kept): an auth error after it means the account is gone.
			context.getSharedPreferences("bipe_deletion", Context.MODE_PRIVATE).edit {
				val due = me.deletion?.dueAt
				if (due == null) remove(session.userId) else putLong(session.userId, due.toEpochMilli())
			}
			_state.update {
				it.copy(
					account = me.toSelection(),
				)
			}
		}
	}

	/** Saves who may message the account on the account server (SettingsSectionLambda's option rows); the state takes the server's answer. */
	suspend fun savePeople(option: app.settings.PeopleTab) {
		val saved = callApi { AppUtils.sendMessagingSetting(api, option, it) }
		_state.update { it.copy(whoCanMessage = saved) }
	}

	/** Runs [block] with this session's token for the account API; failures are thrown to the caller. */
	suspend fun <T> callApi(block: suspend (String) -> T): T =
		AccountApi.retryPolicy.runWithAccessToken({ api.signIn(session) }, block)

	/** The account's data as the server exports it, as JSON text. */
	suspend fun fetchPrivacyExport(): String =
		callApi { api.executeRequest("GET", listOf("v1", "me", "export"), authToken = it, deserializer = kotlinx.serialization.json.JsonObject.serializer()) }.toString()

	/** Sends [update] to the account API and refreshes the status when it went through. */
	suspend fun applyUpdate(update: AccountUpdate): Boolean {
		// The status is refreshed only after the update succeeds. A failed update changes no
		// state.
		val result = runCatching { callApi { api.update(update, it) } }
		if (result.isFailure) return false
		refreshStatus()
		return true
	}

	/** Toggle the assistant send state; the change is rolled back if the account data can't be written. */
	suspend fun setAssistantEnabled(enabled: Boolean): Boolean {
		// Captured before the optimistic update so a failed write restores the exact prior value.
		val previous = _state.value.assistantSend
		_state.update { it.copy(assistantSend = enabled) }
		return try {
			session.client.setAccountData(
				"chat.bipe.assistant_send",
				if (enabled) "{\"enabled\":true}" else "{\"enabled\":false}",
			)
			true
		} catch (_: Throwable) {
			_state.update { it.copy(assistantSend = previous) }
			false
		}
	}

	fun refreshStatus() {
		_state.update {
			// Any failure reading the recovery state counts as having no recovery key.
			val hasKey = try {
				session.client.encryption().recoveryState() == RecoveryState.ENABLED
			} catch (_: Throwable) { false }
			it.copy(
				hasRecoveryKey = hasKey,
				notificationsOn = NotificationManagerCompat.from(context).areNotificationsEnabled(),
			)
		}
		loadAccount()
		// These loads run concurrently and finish in any order. Each one changes only its own
		// field through update, so none overwrites another.
		scope.launch {
			val chats = runCatching {
				// A room with no display name is listed under its room id.
				session.client.rooms().map { room -> room.id() to (room.displayName() ?: room.id()) }
			}.getOrNull() ?: return@launch
			_state.update { it.copy(chats = chats) }
		}
		scope.launch {
			val content = runCatching { session.client.accountData("chat.bipe.assistant_send") }.getOrNull()
			// Sending counts as on unless the stored data holds "enabled":false. Missing data or a
			// failed read also means on.
			_state.update { it.copy(assistantSend = content?.contains("\"enabled\":false") != true) }
		}
		scope.launch {
			val pushEnabled = runCatching { callApi { api.notificationsEnabled(it) } }.getOrNull() ?: return@launch
			_state.update { it.copy(pushEnabled = pushEnabled) }
		}
		// Who may message the account, as the server holds it (what SettingsActionLambda's kind 4 reads).
		scope.launch {
			val whoCanMessage = runCatching { callApi { AppUtils.fetchMessaging(api, it) } }.getOrNull() ?: return@launch
			_state.update { it.copy(whoCanMessage = whoCanMessage) }
		}
		scope.launch {
			// Unlike the other loads, a failed deletion lookup clears the deletion to null instead
			// of keeping the old value.
			val deletion = runCatching { callApi { api.getAccount(it).deletion } }.getOrNull()
			_state.update { it.copy(deletion = deletion) }
		}
		scope.launch {
			val counts = runCatching { callApi { api.deviceCounts(it) } }.getOrNull() ?: return@launch
			setSyncState(counts)
		}
	}

	fun setSyncState(state: DeviceCounts) {
		_state.update { it.copy(deviceCounts = state) }
	}

	/** Enable/disable notifications on the account; the change is rolled back if the request fails. */
	suspend fun setNotifications(enabled: Boolean): Boolean {
		val prev = _state.value.pushEnabled
		_state.update { it.copy(pushEnabled = enabled) }
		val result = runCatching { callApi { api.setNotificationsEnabled(enabled, it) } }
		return if (result.isSuccess) true
			else { _state.update { it.copy(pushEnabled = prev) }; false }
	}

	suspend fun selectRoom(selection: SchedulerSelection): Boolean {
		val scheduler = runCatching { callApi { api.selectScheduler(selection, it) } }.getOrNull() ?: return false
		_state.update { it.copy(scheduler = scheduler) }
		return true
	}

	/** Cancels the scheduled deletion; a deletion the server doesn't know anymore counts as cleared. */
	suspend fun processUpdate(request: CancelDeletionRequest): Boolean {
		val result = runCatching { callApi { api.cancelDeletion(request.id, it) } }
		// A NOT_FOUND server failure counts as success. Any other failure leaves the deletion in
		// place and returns false.
		val cleared = result.isSuccess || (result.exceptionOrNull() as? ServerFailure)?.code == AgendaErrorCode.NOT_FOUND
		if (!cleared) return false
		// The local record is removed only for this user, and only once the deletion is cleared.
		context.getSharedPreferences("bipe_deletion", Context.MODE_PRIVATE)
			.edit { remove(session.userId) }
		_state.update { it.copy(deletion = null) }
		refreshStatus()
		return true
	}

	companion object {
		/**
		 * Shared by all instances and keyed by user id, so each account gets its own state (the
		 * state collector, ActionEmitter kind 1, keeps it).
		 */
		val cachedStates = ConcurrentHashMap<String, AccountSettingsState>()
	}
}
