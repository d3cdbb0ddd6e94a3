/*
 * Manages the user's invites: creating, naming, revoking, accepting and rejecting them on the
 * server through runInBackground. Each successful change ends in refreshInvites. That call fetches
 * the list, records pending and used ids in NativeInviteStore and publishes the result in uiState.
 * It also announces newly used invites, saves connection pairs and calls syncDirectMessages, which
 * posts each stored note for a used invite into the joined user's encrypted chat. All screen state
 * lives in one MutableStateFlow updated by copy. Boolean flags keep createInvite, refreshInvites
 * and syncDirectMessages from overlapping with themselves.
 */
package app.invites2

import android.content.Context
import app.api.model.AccountApi
import app.api.model.BipeException
import app.api.model.Invite
import app.api.model.fetchInviteConnections
import app.appearance.Toaster
import app.coroutines.SuspendSteps
import app.intent.AppUtils
import app.invites.NativeInviteStore
import app.matrix.AccountSession
import app.people.AvatarImageUtils
import app.people.Person
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.gallarel.rustcomponents.sdk.Membership
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

class InvitesViewModel(
    private val context: Context,
    scope: CoroutineScope,
    val session: AccountSession,
    internal val api: AccountApi,
) {
    /**
     * Starts in LOADING with nothing created or shown; only refreshInvites moves the phase to
     * LOADED or FAILED.
     */
    private val mutableState = MutableStateFlow(State(Phase.LOADING, null, emptyMap(), emptySet(), null, null))
    val uiState: StateFlow<State> = mutableState.asStateFlow()

    internal val nativeInviteStore = NativeInviteStore(context, session.userId)
    /** The account vault, whose updates commitEntry (EntryContinuation.kt) applies under its lock. */
    internal val inviteRepository = app.core.ProfileUpdater(context)
    /**
     * Per-device record, keyed by user id, of which used invites were already announced and of the
     * last fetched connection pairs.
     */
    private val joinedPrefs = context.getSharedPreferences("bipe_native_invite_joins", Context.MODE_PRIVATE)
    /**
     * Guards refreshInvites, not joining.
     */
    private var joinInProgress = false
    /** Set when a refresh was asked for while one ran. */
    private var refreshAgain = false
    private var dmCheckInProgress = false
    private var loadInProgress = false
    private var job: Job? = null

    /**
     * A second call while one is running returns at once without touching state; busy is set for
     * the run and cleared in finally even on failure.
     */
    suspend fun createInvite(action: String) {
        if (loadInProgress) return
        coroutineContext.ensureActive()
        loadInProgress = true
        mutableState.value = mutableState.value.copy(error = null, busy = true)
        try {
            // Reuse the invite created earlier, if any
            val created = mutableState.value.created ?: runInBackground { token ->
                AppUtils.createInvite(api, token)
            }.also {
                // Stored before anything else can fail, so the invite survives a failed store
                // write or naming call; only clearCreated empties it.
                mutableState.value = mutableState.value.copy(created = it)
            }

            // Adds the id to url pair to the stored links and records the id and code as the
            // latest ones.
            nativeInviteStore.withDecryptedData {
                it.copy(
                    links = it.links + (created.id to created.url),
                    lastInviteToken = created.id,
                    lastInviteCode = created.code,
                )
            }

            // A blank action skips the second server call.
            if (action.isNotBlank()) {
                runInBackground { token ->
                    AppUtils.acceptInvite(api, created.id, action, token)
                }
            }

            refreshInvites()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            showError(e)
        } finally {
            loadInProgress = false
            mutableState.value = mutableState.value.copy(busy = false)
        }
    }

    /** Forgets the invite made last, unless one is being made (its create call not back yet), so that the next naming makes a new one. */
    fun clearCreated() {
        if (!loadInProgress || mutableState.value.created != null) mutableState.value = mutableState.value.copy(created = null, error = null)
    }

    /** Names the invite [id] on the server, then reloads the list. */
    suspend fun renameInvite(id: String, name: String) {
        try {
            runInBackground { token -> AppUtils.acceptInvite(api, id, name, token) }
            refreshInvites()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            showError(e)
        }
    }

    /** Deletes the invite [id] on the server, so that its link no longer works, then reloads the list. */
    suspend fun revokeInvite(id: String) {
        try {
            runInBackground { token -> AppUtils.deleteInvite(api, id, token) }
            refreshInvites()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            showError(e)
        }
    }

    /**
     * A BipeException shows its own user message; anything else shows the generic network text.
     * Only error changes: phase and busy stay as they are.
     */
    fun showError(error: Exception) {
        val current = mutableState.value
        val bipeError = error as? BipeException
        val messageToShow = if (bipeError != null) {
            bipeError.toUserMessage(context)
        } else {
            context.getString(R.string.bipe_error_network)
        }

        mutableState.value = current.copy(error = messageToShow)
    }

    suspend fun refreshInvites() {
        // A call made while a refresh is running doesn't run beside it: the running one loads the
        // list once more when it ends, so that what changed meanwhile (a new invite) shows.
        if (joinInProgress) {
            refreshAgain = true
            return
        }
        joinInProgress = true
        try {
            val my = runInBackground { token ->
                AppUtils.fetchInvites(api, token)
            }

            // Receives the ids of every invite the server listed, whatever its status.
            nativeInviteStore.importEarlierStore(my.invites.map { it.id }.toSet())
            val pendingTokens = my.invites
                .filter { it.status == "pending" }
                .map { it.id }
                .toSet()
            // For example, server invites a pending, b used, c expired give pendingTokens {a} and
            // tobeRemoved {a, b}.
            val tobeRemoved = my.invites
                .filter { it.status == "pending" || it.status == "used" }
                .map { it.id }
                .toSet()

            nativeInviteStore.withDecryptedData {
                it.copy(
                    pendingTokens = pendingTokens,
                    tobeRemoved = tobeRemoved,
                )
            }
            // Read back after the write, so the shown links and notes come from the store rather
            // than from the server response.
            val localState = nativeInviteStore.loadInvites()

            mutableState.value = mutableState.value.copy(
                phase = Phase.LOADED,
                quota = my,
                links = localState.links.mapValues { (id, url) -> InviteShare(url, my.invites.firstOrNull { it.id == id }?.expiresAt.orEmpty()) },
                notes = localState.notes.keys,
            )

            val completed = my.invites.filter {
                it.status == "used" && it.joinedUserId != null
            }
            val joinedKey = "seen_${session.userId}"
            // A null set means nothing was ever saved for this user, which the check below treats
            // as the first run.
            val previous = joinedPrefs.getStringSet(joinedKey, null)?.toSet()
            // Saved before any toast. For example, previous {a} and completed {a, b} store {a, b}
            // and announce only b.
            joinedPrefs.edit()
                .putStringSet(joinedKey, previous.orEmpty() + completed.map { it.id })
                .apply()
            // Announce only joins that were not recorded before; nothing is shown on the first run
            if (previous != null) {
                completed.filter { it.id !in previous }.forEach { invite ->
                    val userId = invite.joinedUserId ?: return@forEach
                    val avatarUtils = AvatarImageUtils
                    // A failed profile lookup leaves the name null, and the toast is still shown.
                    val displayName = runCatching {
                        session.client.getProfile(userId).displayName
                    }.getOrNull()
                    val message = context.getString(
                        R.string.bipe_invites_joined,
                        avatarUtils.buildUserPermalink(userId, displayName),
                    )
                    Toaster.showToast(message)
                }
            }

            // Cancellation is rethrown. Any other failure leaves oldPairs null, and the previously
            // saved pairs are kept.
            val oldPairs = runCatching {
                runInBackground { token ->
                    api.fetchInviteConnections(token).toSet()
                }
            }.onFailure { if (it is CancellationException) throw it }.getOrNull()
            if (oldPairs != null) {
                joinedPrefs.edit().putStringSet("pairs_${session.userId}", oldPairs.toSet()).apply()
            }
            syncDirectMessages()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only the phase changes. The error message is not set, and the links and notes from
            // the last success remain.
            mutableState.value = mutableState.value.copy(phase = Phase.FAILED)
        } finally {
            joinInProgress = false
        }
        // Checked after finally, so a refresh requested meanwhile runs again even when this one
        // failed. It is skipped if this one was cancelled. Requests made during the rerun set the
        // flag anew and cause one more pass.
        if (refreshAgain) {
            refreshAgain = false
            refreshInvites()
        }
    }

    /**
     * A call while one is running returns without waiting. The loop reads usedEntries from the
     * state current at that moment.
     */
    suspend fun syncDirectMessages() {
        if (dmCheckInProgress) return
        dmCheckInProgress = true
        try {
            for (invite in mutableState.value.usedEntries) {
                try {
                    val userId = invite.joinedUserId ?: continue
                    if (userId == session.userId) continue
                    // Reloaded for each invite because earlier iterations remove notes from the
                    // store.
                    val localData = nativeInviteStore.loadInvites()
                    if (localData.notes[invite.id] == null) continue
                    val dm = session.client.getDmRoom(userId) ?: continue
                    val info = dm.roomInfo()
                    if (info.membership != Membership.JOINED || !info.isDm) continue

                    // Notes are only sent into encrypted rooms; otherwise the note stays stored
                    // and is tried again on a later sync.
                    if (!dm.isEncrypted()) {
                        continue
                    }

                    val timeline = dm.timeline()
                    // The note is sent to the chat, then removed from the store, and the timeline is destroyed
                    // last.
                    SuspendSteps.runInOrder(
                        { nativeInviteStore.loadInvites().notes[invite.id]?.let { sendText(timeline, it) } },
                        { nativeInviteStore.withDecryptedData { it.copy(notes = it.notes - invite.id) } },
                        { timeline.destroy() },
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (_: Exception) {
                    // A failure for one invite does not stop the others
                }
            }
            val localState = nativeInviteStore.loadInvites()
            // The shown notes are reloaded even when some invites failed above, into the state as it is once they are
            // loaded: what an invite being made set meanwhile (busy, created) stays.
            mutableState.value = mutableState.value.copy(notes = localState.notes.keys)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // Failures here are ignored silently
        } finally {
            dmCheckInProgress = false
        }
    }

    /**
     * The id leaves pendingTokens locally before the refresh, which then overwrites pendingTokens
     * with the server's view.
     */
    suspend fun acceptInvite(invite: Invite) {
        try {
            runInBackground { auth ->
                api.acceptInvite(auth, invite.id)
            }

            // Runs only if the server call returned without throwing.
            nativeInviteStore.withDecryptedData { it.copy(pendingTokens = it.pendingTokens - invite.id) }
            refreshInvites()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            showError(e)
        }
    }

    suspend fun rejectInvite(token: String, action: String) {
        try {
            runInBackground { auth ->
                api.rejectInvite(auth, token)
            }
            refreshInvites()
        } catch (t: CancellationException) {
            throw t
        } catch (t: Exception) {
            showError(t)
        }

    }

    /**
     * The action receives an access token. The sign-in call is passed along as the way for the
     * retry policy to obtain one, and the action's result or failure reaches the caller.
     */
    suspend fun <T> runInBackground(action: suspend (String) -> T): T {
        return AccountApi.retryPolicy.runWithAccessToken({ api.signIn(session) }, action)
    }
}
