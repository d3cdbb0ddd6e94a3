/*
 * Keeps the guardian screen's state in a single MutableStateFlow of SessionsUiState. load and
 * dismissSession both end in publish, which first fills the userNames cache through loadProfiles
 * and then builds display rows from those names. API failures in load become an error string
 * resource, and the phase depends on whether any rows are already shown. Guardian ids chosen
 * through setPendingIds stay in the state until dismissSession saves them with a passcode.
 */
package app.settings2

import android.content.Context
import android.text.format.DateUtils
import chat.bipe.app.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.gallarel.rustcomponents.sdk.UserProfile
import app.api.model.AccountApi
import app.api.model.BipeException
import app.api.model.NetworkException
import app.dalbera.model.BipeGuardianState
import app.dalbera.model.TextFormat
import app.people.Person

class SessionsViewModel(
    private val context: Context,
    val model: SettingsModel,
    val scope: CoroutineScope,
) {
    /**
     * The flow starts in LOADING with empty lists and every optional field null.
     */
    val mutableState = MutableStateFlow(
        SessionsUiState(
            guardians = emptyList(),
            guarding = emptyList(),
            lastMark = null,
            picker = null,
            confirm = null,
            pendingGuardians = null,
            phase = LoadState.LOADING,
            error = null,
        ),
    )
    /**
     * This is the same object as mutableState, typed as mutable, so holders of state can write to
     * it as well.
     */
    val state: MutableStateFlow<SessionsUiState> = mutableState

    /**
     * Maps user id to display name in insertion order. Entries are never removed, so each id is
     * resolved at most once per instance.
     */
    val userNames = LinkedHashMap<String, String>()

    /**
     * Only BipeException is turned into UI state here; any other exception propagates to the
     * caller.
     */
    suspend fun load() {
        try {
            publish(model.callApi { model.api.guardians(it) })
        } catch (failure: BipeException) {
            showError(failure)
        }
    }

    fun dismissError() {
        mutableState.update { it.copy(error = null) }
    }

    /**
     * Only picker is cleared; phase and the other fields stay as they are.
     */
    fun dismissLoading() {
        mutableState.update { it.copy(picker = null) }
    }

    private fun showError(failure: BipeException) {
        mutableState.update { current ->
            current.copy(
                phase = if (current.guardians.isEmpty() && current.guarding.isEmpty()) {
                    LoadState.FAILED
                } else {
                    LoadState.SHOWN
                },
                error = if (failure is NetworkException) {
                    R.string.bipe_error_network
                } else {
                    R.string.bipe_theft_error
                },
            )
        }
    }

    private suspend fun loadProfiles(ids: List<String>) {
        // Duplicates and cached ids are dropped. For example, [a, b, a] with a already cached
        // becomes [b].
        val needed = ids.distinct().filter { it !in userNames }
        if (needed.isEmpty()) return
        // The handle lookup is best effort. Any failure other than cancellation yields an empty
        // map, and names are resolved without handles.
        val handles: Map<String, String> = try {
            AccountApi.retryPolicy.runWithAccessToken(model.session.tokenManager) {
                model.session.tokenManager.loadInstances(needed).instances
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyMap()
        }
        for (id in needed) {
            // Profiles are fetched one id at a time. A failure only nulls the profile for that id.
            val profile: UserProfile? = try {
                model.session.client.getProfile(id)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            // The resolved name is cached even when both lookups failed, so that id is not retried
            // later.
            userNames[id] = TextFormat.resolveDisplayName(
                id,
                null,
                profile?.displayName,
                handles[id],
                Person.localOwnerName(),
            )
        }
    }

    /**
     * Ids not in the cache fall back to a name resolved from the id alone, with nothing cached.
     */
    private fun nameFor(id: String): String =
        userNames[id]
            ?: TextFormat.resolveDisplayName(id, null, null, null, Person.localOwnerName())

    fun setPendingIds(ids: List<String>) {
        mutableState.update { it.copy(pendingGuardians = ids.map { id -> GuardianRow(id, nameFor(id)) }) }
    }

    suspend fun dismissSession(passcode: String) {
        // Without pending ids the call returns before any API request.
        val ids = mutableState.value.pendingGuardians?.map { it.userId } ?: return
        val result = model.callApi { model.api.saveGuardians(ids, passcode, it) }
        // Pending ids are cleared only after the save returns; if callApi throws, they remain set.
        mutableState.update { it.copy(pendingGuardians = null) }
        publish(result)
    }

    private suspend fun publish(result: BipeGuardianState) {
        val guardianIds = result.guardians.map { it.userId }
        val victimIds = result.guarding.map { it.userId }
        // Collects the marker, guarded users and guardians into one list. loadProfiles removes any
        // duplicates among them.
        val all = listOfNotNull(result.lastMark?.markedBy) + (victimIds + guardianIds)
        loadProfiles(all)

        val lastMark = result.lastMark?.let { mark ->
            val markedBy = nameFor(mark.markedBy)
            // If stolenAt cannot be parsed, the raw stolenAt string is shown in place of a
            // formatted date.
            val stolenAt = mark.parseStolenAt()
            context.getString(
                R.string.bipe_theft_last_mark,
                markedBy,
                if (stolenAt != null) {
                    DateUtils.formatDateTime(
                        context,
                        stolenAt.toEpochMilli(),
                        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_MONTH,
                    )
                } else {
                    mark.stolenAt
                },
            )
        }

        // Both row lists are replaced whole, and any error is cleared; picker, confirm and
        // pendingGuardians are kept.
        mutableState.update {
            it.copy(
                guardians = result.guardians.map { grant -> GuardianRow(grant.userId, nameFor(grant.userId)) },
                guarding = result.guarding.map { mark ->
                    GuardedRow(mark.userId, nameFor(mark.userId), mark.mark?.parseStolenAt())
                },
                lastMark = lastMark,
                phase = LoadState.SHOWN,
                error = null,
            )
        }
    }
}
