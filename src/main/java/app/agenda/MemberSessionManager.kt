package app.agenda

import org.gallarel.rustcomponents.sdk.Membership
import android.content.Context
import android.util.Log
import androidx.core.content.edit
import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.MemberGrant
import app.api.model.NetworkException
import app.api.model.ServerFailure
import app.dispatch2.SessionStore
import app.matrix.AccountSession
import app.matrix.ClientSetup
import app.matrix.MissingStoreException as SessionRestoreException
import chat.bipe.app.BipeApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.gallarel.rustcomponents.sdk.Encryption
import org.gallarel.rustcomponents.sdk.RecoveryException
import org.gallarel.rustcomponents.sdk.RecoveryState
import org.gallarel.rustcomponents.sdk.VerificationState
import java.util.Collections

// Owns the member Matrix sessions of work accounts: restore, sign-in, encryption setup.
class MemberSessionManager(private val app: BipeApplication) {

    // Saved member identities and recovery flags.
    private val prefs = app.getSharedPreferences("bipe.interno", Context.MODE_PRIVATE)

    // Saved member Matrix sessions.
    private val sessionStore = SessionStore(app, "member-sessions-saved")

    // Serializes member session sign-in, restore and removal.
    private val mutex = Mutex()

    private var launched = false

    // Active member Matrix sessions by work user id.
    val sessionsFlow = MutableStateFlow<Map<String, AccountSession>>(emptyMap())

    // Members whose encryption setup is currently running, to skip duplicate passes.
    private val inProgress: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    // Members whose restored session has already launched its grant read.
    private val restoredIds: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    // The homeserver of a session, or the default one when it cannot be read.
    fun homeserverOf(session: AccountSession): String =
            runCatching { session.client.session().homeserverUrl }.getOrNull() ?: "https://matrix.example"

    // Registers a ready member session and hands it to the notifier.
    fun register(workUserId: String, session: AccountSession) {
        // The callback captures this exact session object, so checkSession can tell when the slot
        // has since been taken by a newer session.
        session.restartAction = { revoked -> app.appScope.launch { checkSession(workUserId, session, revoked) } }
        sessionsFlow.update { it + (workUserId to session) }
        app.notifier.addSession(session)
    }

    // Tears down the member session of a work identity: sign out, drop the saved identity.
    private suspend fun removeSession(workUserId: String, session: AccountSession, forgetStore: Boolean) {
        // Only drops the entry if it still holds this session object, so a session registered
        // meanwhile for the same work identity is kept.
        sessionsFlow.update { if (it[workUserId] === session) it - workUserId else it }
        app.notifier.unregisterPusher(session.userId)
        app.callManager.endCallsFor(session.userId)
        if (app.loginState.value?.target?.accountUserId == session.userId) app.loginState.value = null
        try {
            session.logout(app, sessionStore, app.matrixClient.store, forgetStore)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Local cleanup is best-effort, the saved identity is dropped below either way.
            Log.w("interno", "member session: local cleanup failed")
        }
        // Clearing the flag makes a later restore of this member read the grant again.
        prefs.edit { remove(RECOVERY_KEY_PREFIX + session.userId) }
        // The saved identity is dropped only while it still names this member, so a different
        // member saved since then is kept.
        if (getSavedMember(workUserId) == session.userId) prefs.edit { remove(MEMBER_KEY_PREFIX + workUserId) }
    }

    // Whether a live session object is still a registered member session.
    fun isActive(session: AccountSession): Boolean {
        return sessionsFlow.value.any { it.value === session }
    }

    // Records that this member's keys were recovered, so a restore skips the grant read.
    fun markRecoveryPending(session: AccountSession) {
        prefs.edit { putBoolean(RECOVERY_KEY_PREFIX + session.userId, true) }
    }

    // Sets up recovery for a member session: recovers with the given key, or creates a new
    // recovery key and hands it to the worker. Failures are logged and retried on the next open.
    private suspend fun setupEncryption(target: AccountSession, session: AccountSession, recoveryKey: String?, allowRiskyRepair: Boolean) {
        // add is false when a pass for this member is already running. That early return sits
        // outside the try, so the running pass keeps its entry.
        if (!inProgress.add(session.userId)) return
        try {
            val encryption = session.client.encryption()
            encryption.waitForE2eeInitializationTasks()
            // A verified state is taken to mean this device holds the cross-signing keys.
            var hasCrossSigningKeys = encryption.verificationState() == VerificationState.VERIFIED
            // A key was passed in, so the server already holds a recovery key for this member.
            var keyRestored = recoveryKey != null

            if (allowRiskyRepair) {
                // Without a server identity, reset it; this device then holds the cross-signing keys.
                val identity = encryption.userIdentity(session.userId, true)
                if (identity == null) {
                    // After the reset, this device holds the new cross-signing keys, and no
                    // earlier recovery key applies to them.
                    encryption.resetIdentity()?.reset(null)
                    hasCrossSigningKeys = true
                    keyRestored = false
                }
            }

            if (hasCrossSigningKeys) {
                val recovery = encryption.recoveryState()
                // A new key is made when none was given, or when one was given but recovery is not
                // fully enabled.
                if (!keyRestored || recovery != RecoveryState.ENABLED) {
                    // A new recovery key replaces whatever the server holds.
                    val newKey = when (recovery) {
                        RecoveryState.DISABLED -> encryption.enableRecovery(false, null, NoopRecoveryProgressListener())
                        RecoveryState.ENABLED, RecoveryState.INCOMPLETE -> encryption.resetRecoveryKey()
                        // An unknown recovery state leaves recovery untouched. The recovery flag
                        // stays unset, so the grant is read again on a later start.
                        RecoveryState.UNKNOWN -> return
                    }
                    // The session was removed meanwhile, so the new key is not reported for it.
                    if (!isActive(session)) return
                    try {
                        // The previous key (null when none was given) goes with the new one, so
                        // the worker can detect a key changed meanwhile.
                        AccountApi.retryPolicy.runWithAccessToken(
                                { target.accessToken.orEmpty() },
                                { token -> app.workApi.saveRecoveryKey(token, newKey, recoveryKey) },
                        )
                        markRecoveryPending(session)
                    } catch (e: ServerFailure) {
                        // Other server failures reach the outer catch and are only logged.
                        if (e.code != AgendaErrorCode.RECOVERY_CHANGED) throw e
                        // The key changed meanwhile: take it from a fresh grant.
                        recoverKeys(target, session, encryption, newKey)
                    }
                    // Returns here so the flag is not set when saving failed. recoverKeys sets it
                    // only on success.
                    return
                }
                // The given key was restored and recovery is enabled, so there is nothing to
                // change.
                markRecoveryPending(session)
            } else {
                // Without cross-signing keys or a key, nothing can be done now. The flag stays
                // unset, so the grant is read again on a later start.
                if (recoveryKey == null) return
                encryption.recover(recoveryKey)
                markRecoveryPending(session)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("interno", "member keys: " + e::class.simpleName + ", retried on the next open")
        } finally {
            inProgress.remove(session.userId)
        }
    }

    // After the worker reported a changed recovery key, reads the fresh grant and recovers with
    // its key, or saves the new key, for a bounded number of attempts.
    private suspend fun recoverKeys(target: AccountSession, session: AccountSession, encryption: Encryption, newKey: String) {
        // At most RECOVERY_RETRIES rounds, e.g. 3. If every round reports a changed key, this
        // returns without setting the flag.
        repeat(RECOVERY_RETRIES) {
            val grant = AccountApi.retryPolicy.runWithAccessToken(
                    { target.accessToken.orEmpty() },
                    { token -> app.workApi.pollGrant(token) },
            ) as MemberGrant
            // The grant names another member, or the session was removed, so stop.
            if (grant.userId != session.userId || !isActive(session)) return
            val grantKey = grant.recoveryKey
            if (grantKey != null) {
                try {
                    encryption.recover(grantKey)
                    markRecoveryPending(session)
                    return
                } catch (e: RecoveryException.SecretStorage) {
                    // The grant's key does not open the secret storage: save the new key instead.
                }
            }
            // The grant key, possibly null, is sent as the expected previous key.
            try {
                AccountApi.retryPolicy.runWithAccessToken(
                        { target.accessToken.orEmpty() },
                        { token -> app.workApi.saveRecoveryKey(token, newKey, grantKey) },
                )
                markRecoveryPending(session)
                return
            } catch (e: ServerFailure) {
                if (e.code != AgendaErrorCode.RECOVERY_CHANGED) throw e
            }
        }
    }

    fun getSavedMember(workUserId: String): String? {
        return prefs.getString(MEMBER_KEY_PREFIX + workUserId, null)
    }

    // Provisions and starts the member Matrix session for a work identity.
    suspend fun linkMember(target: AccountSession, api: AccountApi): AccountSession {
        mutex.withLock {
            // The account watcher starts on first use, so pruning only covers accounts seen from
            // then on.
            startSync()
            // Already running: reuse it.
            sessionsFlow.value[target.userId]?.let { return it }
            // Saved in an earlier run: restore it.
            restoreSession(target)?.let { return it }
            val saved = getSavedMember(target.userId)
            val grant = AccountApi.retryPolicy.runWithAccessToken(
                    { target.accessToken.orEmpty() },
                    { token -> api.createMemberSession(token) },
            ) as MemberGrant
            // A different member saved before: its stored session is discarded.
            if (saved != null && saved != grant.userId) {
                // Both stores of the old member are deleted before the new member signs in.
                sessionStore.deleteSession(saved)
                ClientSetup.deleteSession(app, saved)
            }
            val memberSession = ClientSetup.login(app, grant.userId, grant.loginToken, sessionStore, homeserverOf(target))
            // commit writes synchronously and reports failure. Without the saved identity, a later
            // start could not restore this session.
            if (!prefs.edit().putString(MEMBER_KEY_PREFIX + target.userId, memberSession.userId).commit()) {
                throw IllegalStateException("member identity not saved")
            }
            // Only a work account that is still listed keeps its member session.
            if (app.matrixClient.accounts.value.any { it.userId == target.userId }) {
                register(target.userId, memberSession)
                app.appScope.launch { setupEncryption(target, memberSession, grant.recoveryKey, false) }
                return memberSession
            }
            // The work account was removed while signing in, so the new session is torn down but
            // its store is kept.
            removeSession(target.userId, memberSession, false)
            throw IllegalStateException("work account gone")
        }
    }

    // Removes the active member session of a work identity, if any.
    suspend fun closeSession(workUserId: String) {
        mutex.withLock {
            val session = sessionsFlow.value[workUserId] ?: return
            removeSession(workUserId, session, false)
        }
    }

    // Keeps the member sessions of the work identities still signed in (ActionEmitter kind 5); the others close.
    suspend fun update(workUserIds: List<String>) {
        for (workUserId in sessionsFlow.value.keys - workUserIds.toSet()) closeSession(workUserId)
    }

    // Restores a previously persisted member session.
    // Null when none was saved or it can no longer be restored.
    suspend fun restoreSession(target: AccountSession): AccountSession? {
        val memberId = getSavedMember(target.userId) ?: return null
        // No saved session file means there is nothing to restore.
        val session = SessionStore.readSession(sessionStore.sessionFile(memberId)) ?: return null
        return try {
            val memberSession = ClientSetup.restoreSession(app, session, sessionStore)
            register(target.userId, memberSession)
            // Reads the grant once per launch while this member's keys are not recovered.
            val memberUserId = memberSession.userId
            val recovered = prefs.getBoolean(RECOVERY_KEY_PREFIX + memberUserId, false)
            // add is true only on the first restore of this member since the app started, so the
            // grant is read at most once per launch.
            if (!recovered && restoredIds.add(memberUserId))
                app.appScope.launch { fetchGrant(target, memberSession) }
            memberSession
        } catch (e: CancellationException) {
            throw e
        } catch (e: SessionRestoreException) {
            // The saved session can no longer be restored: drop it.
            sessionStore.deleteSession(memberId)
            // The saved identity stays, and later restores return null at the missing file.
            null
        } catch (e: Exception) {
            // Transient failures keep the saved identity for the next start.
            Log.w("interno", "member session not restored now")
            null
        }
    }

    // Launches the account watcher once.
    fun startSync() {
        if (launched) return
        launched = true
        app.appScope.launch { app.matrixClient.accounts.collect { pruneSessions(it) } }
    }

    // The work identity that this member Matrix identity is bound to, if any.
    fun findWorkUserId(memberUserId: String): String? {
        // When several work identities map to this member, the first entry found wins.
        return prefs.all.entries
                .firstOrNull { it.key.startsWith(MEMBER_KEY_PREFIX) && it.value == memberUserId }
                ?.key
                ?.removePrefix(MEMBER_KEY_PREFIX)
    }

    // Drops member sessions of work accounts that are no longer listed.
    suspend fun pruneSessions(accounts: List<AccountSession>) {
        val listed = accounts.mapTo(mutableSetOf()) { it.userId }
        // Works on a snapshot; each removal is checked again under the mutex.
        sessionsFlow.value.filterKeys { it !in listed }.forEach { (workUserId, session) ->
            mutex.withLock {
                // Skip a slot that meanwhile holds another session object.
                if (sessionsFlow.value[workUserId] === session)
                    removeSession(workUserId, session, false)
            }
        }
        // Restores saved member sessions that are not running.
        accounts.filter { getSavedMember(it.userId) != null && it.userId !in sessionsFlow.value }
                .forEach { account -> app.appScope.launch { mutex.withLock { if (account.userId !in sessionsFlow.value) restoreSession(account) } } }
    }

    // Handles a member session that stopped working: signs it in again from the worker's grant
    // when revoked, otherwise removes it.
    private suspend fun checkSession(workUserId: String, session: AccountSession, revoked: Boolean) {
        mutex.withLock {
            // Stale call: the slot now holds another session object.
            if (sessionsFlow.value[workUserId] !== session) return
            val vault = app.matrixClient.accounts.value.firstOrNull { it.userId == workUserId }
            // A session that was not revoked, or whose work account is gone, is removed and its
            // store forgotten.
            if (!revoked || vault == null) return removeSession(workUserId, session, true)
            // Sync stops before signing in again, so the old session does not keep syncing.
            session.stopSync()
            try {
                val grant = AccountApi.retryPolicy.runWithAccessToken(
                        { vault.accessToken.orEmpty() },
                        { token -> app.workApi.pollGrant(token) },
                ) as MemberGrant
                // The grant now names a different member, so the old one is removed.
                if (grant.userId != session.userId) return removeSession(workUserId, session, true)
                val renewed = ClientSetup.loginExisting(app, session, grant.loginToken, sessionStore, homeserverOf(vault))
                // Calls of the old session end before the renewed session takes its slot.
                app.callManager.endCallsFor(session.userId)
                register(workUserId, renewed)
            } catch (e: CancellationException) {
                throw e
            } catch (e: NetworkException) {
                // Offline: the saved identity stays for the next start.
                Log.w("interno", "member session: sign-in again failed offline, kept for the next start")
                // Only the live entry is dropped. The saved identity and store stay, so
                // pruneSessions or linkMember can restore the session later.
                sessionsFlow.update { it - workUserId }
            } catch (e: Exception) {
                Log.i("interno", "member session ended")
                removeSession(workUserId, session, true)
            }
        }
    }

    // Reads the grant in the background and sets up encryption with its recovery key.
    private suspend fun fetchGrant(target: AccountSession, session: AccountSession) {
        val grant = try {
            AccountApi.retryPolicy.runWithAccessToken(
                    { target.accessToken.orEmpty() },
                    { token -> app.workApi.pollGrant(token) },
            ) as MemberGrant
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("interno", "member keys: grant not read (" + e::class.simpleName + "), retried on the next start")
            return
        }
        // The grant names another member, or the session was removed meanwhile, so setup is
        // skipped.
        if (grant.userId == session.userId && isActive(session))
            setupEncryption(target, session, grant.recoveryKey, false)
    }

    companion object {
        // Saved-state key prefix for each member's Matrix identity.
        private const val MEMBER_KEY_PREFIX = "member."

        // Prefix of the per-member flag set once its keys are recovered.
        private const val RECOVERY_KEY_PREFIX = "recovery."

        // Attempts to recover after the worker reported a changed recovery key.
        private const val RECOVERY_RETRIES = 3

        /** Keeps the member [session] with its team [members]: the rooms that one of them invited it to (a chat, Geral) are joined. */
        suspend fun syncMembers(members: Set<String>, session: AccountSession) {
            for (room in session.client.rooms()) {
                if (room.membership() != Membership.INVITED) continue
                val inviter = runCatching { room.inviter()?.userId }.getOrNull()
                if (inviter in members) runCatching { room.join() }
            }
        }
    }
}
