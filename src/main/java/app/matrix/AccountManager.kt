/*
 * Keeps the app's signed-in accounts and the start-up state that screens observe, each exposed as
 * a read-only StateFlow over a private MutableStateFlow. startOpening launches restoreAccounts
 * once. restoreAccounts orders the saved sessions and vault passwords, makes the first one that
 * restores active through activateAccount, and adds the rest with addAccount. Every added or
 * replacing session gets a restartAction that sends a server-side sign-out to
 * handleRemovedAccount, which either logs the account out or asks for a PIN. logoutAccount,
 * replaceAccount and didEnterPin keep the accounts list and the active user id in step.
 * activateAccount ends by handling any held deep link.
 */
package app.matrix

import android.content.Context
import android.net.Uri
import android.text.format.Formatter
import android.util.Log
import app.account2.DeviceKeyStore
import app.account2.PendingSignup
import app.account2.VaultAccount
import app.accounts.AccountPreferences
import app.accounts.EventSink
import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.ApiException
import app.appearance.SettingsSync
import app.appearance.Toaster
import app.chat.JoinGroupViewModel
import app.recovery.RecoveryViewModel
import app.recovery.recoveryTokenFromUri
import app.api.model.BipeSignupResumeRequest
import app.api.model.ServerFailure
import app.api.model.SignupCredentials
import app.api.model.SignupResponse
import app.camera.EncryptionWrapper
import app.media2.CacheSizes
import app.chat3.CacheCleaner
import app.core.ProfileUpdater
import app.dispatch2.SessionStore
import app.location.LiveLocationSharing
import app.location.LocationCoroutine
import app.media2.ClientSettingsSync
import app.media2.clearMediaCache
import app.dalbera.model.InviteLinkParser
import app.dalbera.model.TextFormat
import app.people.DeepLinks
import app.people.GroupLinkOpen
import app.settings2.SelectedFileFilter
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.gallarel.rustcomponents.sdk.Session

/**
 * Every coroutine this class starts (the restore, account start steps, logouts, restart handling)
 * is launched in scope, so their lifetime is bound to it.
 */
class AccountManager(
    val context: Context,
    val scope: CoroutineScope,
) {
    /**
     * Set by login and read by restorePendingLogin, which clears it only after the sign-in
     * returns; if loginToDefaultServer throws, it stays set.
     */
    var pendingLogin: DevAccount? = null

    /**
     * Set by the first startOpening call and never reset here, so startOpening launches
     * restoreAccounts at most once per manager, even when that restore ends in FAILED or
     * NO_ACCOUNT.
     */
    var openRequested = false

    var heldCode: String? = null

    /**
     * A deep link held until consumeDeepLink runs; that call reads it and sets it to null, so each
     * link is handled once.
     */
    var uri: Uri? = null

    /**
     * Used for the signup-resume request, and passed to the direct-room sync and the background
     * task that addAccount launches.
     */
    val homeserver: AccountApi = AccountApi("https://api.messenger.example")
    val store = ProfileUpdater(context)
    private val credentialStore = DeviceKeyStore(context)
    /**
     * Reset before each sign-in path: restoreAccounts, resumePendingSignup, forgetAccount and
     * recordInviteOutcome.
     */
    val sessionRepository: EventSink = EventSink(store, EncryptionWrapper(context.applicationContext), scope)

    /**
     * Saved sessions keyed by user id. restoreSession deletes an entry whose store is missing, and
     * requirePin deletes the entry of an account waiting for its PIN.
     */
    val savedSessions = SessionStore(context, "sessions-saved")

    /**
     * Provides the remembered order of user ids (remember, order), the current user id, and
     * per-user names in its prefs.
     */
    private val accountRegistry = AccountPreferences(context, 1)

    /**
     * Starts at OPENING, so screens wait before the restore has even been launched.
     */
    private val mutableStatus = MutableStateFlow(Account.OPENING)
    val status: StateFlow<Account> = mutableStatus.asStateFlow()

    private val mutableActiveUserId = MutableStateFlow<String?>(null)
    val activeUserId: StateFlow<String?> = mutableActiveUserId.asStateFlow()

    /**
     * Kept sorted by the registry order on each add. Several methods compare entries by identity
     * (===), so a session instance that has been replaced no longer matches.
     */
    private val mutableAccounts = MutableStateFlow<List<AccountSession>>(emptyList())
    val accounts: StateFlow<List<AccountSession>> = mutableAccounts.asStateFlow()

    private val mutableInviteOutcome = MutableStateFlow<SignupOutcome?>(null)
    val inviteOutcome: StateFlow<SignupOutcome?> = mutableInviteOutcome.asStateFlow()

    /**
     * Holds at most one group code under "code". savePendingCode writes it, and consumeDeepLink
     * reads it when the held uri carries no group code.
     */
    private val prefs = context.getSharedPreferences("bipe_group_link_hold", Context.MODE_PRIVATE)
    /**
     * Set by startRecovery, and by an empty restore whose vault holds an invite; cleared by
     * cancelRecovery and forgetAccount.
     */
    private val mutableBusy = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = mutableBusy.asStateFlow()

    private val mutableNotice = MutableStateFlow<String?>(null)
    val notice: StateFlow<String?> = mutableNotice.asStateFlow()

    /** The start's error: the account's notice, which a screen clears as it moves on. */
    val error: MutableStateFlow<String?> get() = mutableNotice

    /**
     * User id of the account waiting on the PIN screen. requirePin sets it; didEnterPin and
     * dismissPin clear it.
     */
    private val mutablePinUserId = MutableStateFlow<String?>(null)
    val pinUserId: StateFlow<String?> = mutablePinUserId.asStateFlow()

    /**
     * A one-off message, cleared by handlePendingRequest once a toast has been shown.
     */
    private val mutableStorageMessage = MutableStateFlow<String?>(null)
    val storageMessage: StateFlow<String?> = mutableStorageMessage.asStateFlow()

    internal val inFlightUserIds = LinkedHashSet<String>()

    /**
     * Set at the end of a restore that finds no accounts, when noBackupFilesDir holds files
     * accepted by the filter; recoverLegacy and startFresh clear it.
     */
    private val mutableHasLegacyVault = MutableStateFlow(false)
    val hasLegacyVault: StateFlow<Boolean> = mutableHasLegacyVault.asStateFlow()

    /**
     * Mirrors whether the sign-up flow has any steps, as kept by observeSignup.
     */
    private val mutableSignupInProgress = MutableStateFlow(false)
    val signupInProgress: StateFlow<Boolean> = mutableSignupInProgress.asStateFlow()

    /**
     * Set by consumeDeepLink from a link's "convite" code, but only when no group code was found.
     */
    internal val mutableInviteCode = MutableStateFlow<String?>(null)
    val inviteCode: StateFlow<String?> = mutableInviteCode.asStateFlow()

    private val mutableProgress = MutableStateFlow(0)
    val progress: StateFlow<Int> = mutableProgress.asStateFlow()

    /**
     * Reached through restartAction when a session reports it was signed out. It does nothing if
     * this instance has left the list (checked by identity). The checks run in order: a deletion
     * time that has passed, then a work-account flag, then a hard sign-out. Each of these logs the
     * account out and posts a message, and only a soft logout reaches the PIN path.
     */
    suspend fun handleRemovedAccount(
        account: AccountSession,
        softLogout: Boolean,
    ) {
        val context = context
        if (mutableAccounts.value.none { it === account }) return
        val userId = account.userId
        // The stored display name, or the "you" tab string when it resolves empty. It is used only
        // in the removal messages below.
        val name =
            TextFormat
                .resolveDisplayName(
                    userId,
                    null,
                    accountRegistry.prefs.getString("name_$userId", null),
                    null,
                    "",
                ).ifEmpty { null }
                ?: context.getString(R.string.bipe_tab_you)

        val due =
            context
                .getSharedPreferences("bipe_deletion", Context.MODE_PRIVATE)
                .getLong(userId, 0L)
        // A stored value of 0 means no deletion is scheduled. With now = 2000, due = 1000 logs out
        // here, while due = 3000 falls through to the next checks.
        if (due > 0 && due <= System.currentTimeMillis()) {
            Log.i("account-start", "account deleted on the server")
            logoutAccount(account, clearSession = true)
            // The record is removed after logout so it cannot trigger again for this user id.
            context
                .getSharedPreferences("bipe_deletion", Context.MODE_PRIVATE)
                .edit()
                .remove(userId)
                .apply()
            mutableStorageMessage.value = context.getString(R.string.bipe_deletion_done)
            return
        }

        val team =
            context
                .getSharedPreferences("bipe.team", Context.MODE_PRIVATE)
                .getBoolean(userId, false)
        if (team) {
            Log.i("account-start", "removed from a work account")
            logoutAccount(account, clearSession = true)
            mutableStorageMessage.value = context.getString(R.string.bipe_team_removed, name)
            return
        }

        // Without a soft logout the account is removed; only a soft logout keeps it in the list
        // for the PIN path.
        if (!softLogout) {
            Log.i("account-start", "soft-logout: device signed out on the server")
            logoutAccount(account, clearSession = true)
            mutableStorageMessage.value = context.getString(R.string.bipe_soft_logout_removed, name)
            return
        }

        requirePin(account)
    }

    /**
     * Sync is stopped before clearing. A failure in clearCaches is only logged, and the session is
     * rebuilt either way. The freed size compares storage usage before the clear with usage of the
     * rebuilt client.
     */
    suspend fun clearAccountCaches(account: AccountSession) {
        val context = context
        if (mutableAccounts.value.none { it === account }) return
        // Read before the caches are cleared, because the rebuilt session needs it.
        val session = account.client.session()
        val before = CacheSizes.getStorageUsage(context, account.client)
        account.stopSync()
        try {
            account.client.clearCaches(account.syncService)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("account-start", "clear caches failed, building the session again")
        }
        clearMediaCache()
        // Runs the cache cleaner on the IO dispatcher and waits for it to finish.
        withContext(Dispatchers.IO, CacheCleaner(context, null, 1))
        // The session is built again from the same saved session after the caches are gone.
        val restarted = ClientSetup.restoreSession(context, session, savedSessions)
        // replaceAccount matches by identity, so if the account was removed meanwhile, the rebuilt
        // session is not added.
        replaceAccount(account, restarted)
        val after = CacheSizes.getStorageUsage(context, restarted.client)
        // Example: before 500 + 200 + 100 = 800 bytes and after 300 gives 500 freed. A larger
        // after total is clamped to 0.
        val freed =
            (
                before.storeBytes + before.mediaCacheBytes + before.voiceBytes -
                    (after.storeBytes + after.mediaCacheBytes + after.voiceBytes)
            ).coerceAtLeast(0L)
        mutableStorageMessage.value =
            context.getString(
                R.string.bipe_storage_cleared,
                Formatter.formatShortFileSize(context, freed),
            )
    }

    /**
     * Runs once, launched by startOpening. Sessions restore one at a time in a fixed order. The
     * first success becomes active before the rest are tried, so the UI reaches READY without
     * waiting for every account.
     */
    suspend fun restoreAccounts() {
        val registry = accountRegistry
        sessionRepository.reset()
        // Vault-load and import failures are only logged, while cancellation is rethrown so a
        // cancelled start stops here.
        try {
            store.loadVault()
            LegacyExporter.ALTERNATE.importUnmarkedFiles()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("account-start", "earlier app's vault not imported now")
        }
        val saved: Pair<Map<String, Session>, Map<String, VaultAccount>> =
            LegacyExporter.DEFAULT.runAccountStep("read saved accounts") { savedSessions.loadSessions() to store.read().accounts }
        val sessions = saved.first
        val vaultAccounts = saved.second

        // Only vault accounts that hold a password can sign in again without a saved session.
        val credentials =
            vaultAccounts
                .filterValues { it.password != null }
                .mapValues { it.value.password!! }
        // Example: vault {a with password, b without}, sessions {b, c} gives listed [a, b] and
        // sessionOnly [c], so [c, a, b] goes to the registry, whose result is the order used from
        // here.
        val listed = vaultAccounts.keys.filter { it in credentials || it in sessions }
        val sessionOnly = sessions.keys.sorted().filter { it !in vaultAccounts }
        var ordered: List<String> = registry.remember(sessionOnly + listed)
        // Captured before the current account is moved; only whether it is empty matters below.
        val known = ordered

        val current = registry.prefs.getString("current", null)
        // The current account is moved to the front of the order.
        if (current != null && current in ordered) {
            // Example: ordered [c, a, b] with current b becomes [b, c, a].
            ordered = listOf(current) + ordered.filter { it != current }
        }

        // The first account that restores becomes the active one; the rest are added after it.
        val pending = ordered.toMutableList()
        var primary: AccountSession? = null
        // restoreSession returns null on failure instead of throwing, so ensureActive is the check
        // that stops this loop when the start is cancelled.
        while (primary == null && pending.isNotEmpty()) {
            coroutineContext.ensureActive()
            val userId = pending.removeAt(0)
            // The vault password is passed as restoreSession's third argument, which signs in when
            // no saved session restores.
            primary = restoreSession(userId, sessions[userId], credentials[userId])
        }
        // If known accounts exist but none restored, the status is FAILED and nothing is cleared.
        // A pending signup or pending login is tried only when no accounts are known.
        if (primary == null) {
            if (known.isNotEmpty()) {
                mutableStatus.value = Account.FAILED
                return
            }
            val restored = resumePendingSignup() ?: restorePendingLogin()
            if (restored != null) {
                activateAccount(restored)
                return
            }
            if (store.loadVault().invite != null) mutableBusy.value = true
            // listFiles can return null, which is treated as no files.
            val files = context.noBackupFilesDir.listFiles(SelectedFileFilter(2))
            mutableHasLegacyVault.value =
                (files ?: emptyArray()).sortedBy(java.io.File::getName).isNotEmpty()
            mutableStatus.value = Account.NO_ACCOUNT
            return
        }
        activateAccount(primary)

        // The remaining accounts are tried after the primary is active, and any that fail are
        // skipped.
        for (userId in pending) {
            val restored = restoreSession(userId, sessions[userId], credentials[userId])
            if (restored != null) addAccount(restored)
        }
    }

    /**
     * A user the room store knows as a work user is awaited there after starting its sync.
     * Otherwise startOpening is called, which does nothing once opening was requested, and the
     * accounts list is awaited. Each wait throws a timeout cancellation after 20000 ms.
     */
    suspend fun awaitAccount(userId: String): Any? {
        val roomStore = (context.applicationContext as BipeApplication).roomStore
        if (roomStore.findWorkUserId(userId) != null) {
            roomStore.startSync()
            return withTimeout(20000L) { roomStore.sessionsFlow.first { map -> map.values.any { it.userId == userId } } }
        }
        startOpening()
        return withTimeout(20000L) { accounts.first { list -> list.any { it.userId == userId } } }
    }

    /**
     * A second session with the same user id is ignored. Otherwise it starts the room store sync,
     * wires restartAction, launches the account's start steps, the direct-room sync and the
     * background task, then inserts the session.
     */
    fun addAccount(account: AccountSession) {
        val context = context
        val accounts = mutableAccounts
        if (accounts.value.any { it.userId == account.userId }) return
        (context.applicationContext as BipeApplication).roomStore.startSync()

        val order = accountRegistry.order()
        // The action captures this exact instance, so once it has been replaced,
        // handleRemovedAccount's identity check ignores it.
        account.restartAction = { softLogout -> scope.launch { handleRemovedAccount(account, softLogout) } }
        scope.launch { AccountStartCoroutine(2, account, this@AccountManager).run() }
        (context.applicationContext as BipeApplication).notifier.addSession(account)
        scope.launch { AccountStartCoroutine(0, account, this@AccountManager).run() }
        scope.launch { AccountStartCoroutine(1, account, this@AccountManager).run() }
        // The news room's id is cached for the chat list and the room, and the room leaves m.direct.
        scope.launch { app.notifications.DirectRoomManager.syncDirectRoom(context, account, homeserver) }
        // The age-signals report (BackgroundTask's kind 22): Play's age range goes to the server, at most once in 7 days.
        scope.launch { app.actions.BackgroundTask(AppContext(homeserver, account, media.matroska.Dispatcher(context), scope), null, 22)(this) }
        // order.indexOf returns -1 for an id the registry lacks, so such a session sorts before
        // every remembered one.
        accounts.value = (accounts.value + account).sortedBy { order.indexOf(it.userId) }
    }

    /**
     * Deleting the saved session means a later restore cannot bring it back. The account stays in
     * the list until didEnterPin or dismissPin.
     */
    suspend fun requirePin(account: AccountSession) {
        Log.i("account-start", "soft-logout: PIN needed")
        account.stopSync()
        savedSessions.deleteSession(account.userId)
        mutablePinUserId.value = account.userId
    }

    fun logoutUser(userId: String) {
        // An unknown user id is ignored.
        mutableAccounts.value.firstOrNull { it.userId == userId }?.let { logoutAccount(it, clearSession = true) }
    }

    /**
     * Used by didEnterPin when the PIN's account has left the list: it is remembered, busy is
     * cleared, the account is activated, and then it is marked as current.
     */
    fun forgetAccount(session: AccountSession) {
        sessionRepository.reset()
        val userId = session.userId
        accountRegistry.remember(listOf(userId))
        mutableBusy.value = false
        activateAccount(session)
        accountRegistry.setCurrent(userId)
    }

    fun recordInviteOutcome(
        session: AccountSession,
        outcome: SignupOutcome,
    ) {
        val userId = session.userId
        sessionRepository.reset()
        // The greeting is stored only when the outcome names the inviter.
        outcome.inviterUserId?.let {
            context.getSharedPreferences("bipe.invites", Context.MODE_PRIVATE).edit()
                .putString("greeting.$userId", it)
                .putString("greeting.handle.$userId", outcome.handle)
                .apply()
        }
        context.getSharedPreferences("bipe_bring_people", Context.MODE_PRIVATE)
            .edit().putBoolean("signed_up_$userId", true).apply()
        accountRegistry.remember(listOf(userId))
        // Set before activateAccount, so the consumeDeepLink call at the end of activation returns
        // early and held links wait for finishSignup.
        mutableInviteOutcome.value = outcome
        activateAccount(session)
        accountRegistry.setCurrent(userId)
    }

    fun getAppContext(): Context = context.applicationContext

    /**
     * With a saved session: a timeout or another failure returns null and keeps the session. A
     * missing store deletes the saved session and falls through to signing in with the credential.
     * Without a credential the result is null, and a failed sign-in is logged and also returns
     * null.
     */
    suspend fun restoreSession(
        userId: String,
        session: Session?,
        deviceId: String?,
    ): AccountSession? {
        val context = context
        val store = savedSessions
        if (session != null) {
            try {
                return ClientSetup.restoreSession(context, session, store)
            } catch (e: RestoreTimeoutException) {
                Log.w("account-start", "restore timed out; saved session retained")
                return null
            } catch (e: CancellationException) {
                throw e
            } catch (e: MissingStoreException) {
                Log.i("account-start", "saved session without its store, dropped")
                store.deleteSession(userId)
            } catch (e: Exception) {
                Log.w("account-start", "restore failed; saved session and store retained")
                return null
            }
        }
        if (deviceId == null) {
            Log.i("account-start", "no device credential for this account")
            return null
        }
        return try {
            ClientSetup.loginToDefaultServer(context, store, userId, deviceId)
        } catch (e: CancellationException) {
            throw e
        } catch (error: Exception) {
            Log.w("account-start", "sign-in failed: ${error.javaClass.simpleName}")
            null
        }
    }

    fun logoutAccount(
        account: AccountSession,
        clearSession: Boolean,
    ) {
        // Fire-and-forget: this returns before the logout has finished. The account leaves the
        // list first; when it was the active one, the last account left becomes active, and with
        // none left the start goes back to NO_ACCOUNT and the settings sync holds no client (a resume
        // syncs no signed-out account's settings). Every caller clears the session.
        scope.launch {
            mutableAccounts.value = mutableAccounts.value.filter { it !== account }
            if (mutableActiveUserId.value == account.userId) {
                val next = mutableAccounts.value.lastOrNull()
                mutableActiveUserId.value = next?.userId
                if (next == null) SettingsSync.client = null
                if (next != null) ClientSettingsSync.switchSession(context, next) else mutableStatus.value = Account.NO_ACCOUNT
            }
            account.logout(context, savedSessions, store, skipServerLogout = false)
        }
    }

    /**
     * Only the start step that syncSession also runs is launched for the replacement, unlike the
     * fuller set in addAccount. The replacement keeps the old entry's position, and the settings
     * sync switches only when it is the active account.
     */
    fun replaceAccount(
        account: AccountSession,
        replacement: AccountSession,
    ) {
        val context = context
        val accounts = mutableAccounts
        if (accounts.value.none { it === account }) return
        val application = context.applicationContext as BipeApplication
        replacement.restartAction = { softLogout -> scope.launch { handleRemovedAccount(replacement, softLogout) } }
        scope.launch { AccountStartCoroutine(2, replacement, this@AccountManager).run() }
        accounts.value = accounts.value.map { if (it === account) replacement else it }
        application.notifier.addSession(replacement)
        if (mutableActiveUserId.value == replacement.userId) {
            ClientSettingsSync.switchSession(context, replacement)
        }
    }

    /**
     * Returns null when no signup is pending, on any ApiException from the resume call (a
     * NOT_FOUND also drops the pending record), or when the response lacks the password or the
     * recovery token. Exceptions of other types are not caught here.
     */
    suspend fun resumePendingSignup(): AccountSession? {
        val steps = LegacyExporter.DEFAULT
        val pending: PendingSignup =
            steps.runAccountStep("read pending signup") { store.read().pendingSignup } ?: return null
        val response: SignupResponse =
            try {
                steps.runAccountStep("resume signup") {
                    homeserver.executeRequest(
                        "POST",
                        listOf("v1", "signup", "resume"),
                        AccountApi.encodeBody(BipeSignupResumeRequest.serializer(), BipeSignupResumeRequest(pending.key)),
                        deserializer = SignupResponse.serializer(),
                    )
                }
            } catch (error: ApiException) {
                // A signup the server no longer knows is dropped.
                if ((error as? ServerFailure)?.code == AgendaErrorCode.NOT_FOUND) {
                    steps.runAccountStep("remove pending signup") { store.update { it.copy(pendingSignup = null) } }
                }
                return null
            }
        val credential = response.password
        val recoveryKey = response.recoveryToken
        val credentials =
            if (credential != null && recoveryKey != null) {
                SignupCredentials(response.userId, credential, recoveryKey)
            } else {
                null
            } ?: return null
        // Only the password is written to the vault, and it is written before the sign-in, so a
        // failed sign-in still leaves a credential for the next restore.
        steps.runAccountStep("save signup credential") {
            store.update { it.copy(accounts = it.accounts + (credentials.userId to VaultAccount(password = credentials.password))) }
        }
        sessionRepository.reset()
        val account = ClientSetup.loginToDefaultServer(context, savedSessions, credentials.userId, credentials.password)
        // The pending signup is removed only after the sign-in returned; if the sign-in throws, it
        // stays for the next start.
        steps.runAccountStep("remove pending signup") { store.update { it.copy(pendingSignup = null) } }
        accountRegistry.remember(listOf(account.userId))
        return account
    }

    /**
     * While a signup outcome is shown, the held link is kept. The link's group code comes first
     * and the stored code second; both sources are cleared before either is used.
     */
    fun consumeDeepLink() {
        if (mutableInviteOutcome.value != null) return
        val held = uri
        val code =
            held?.let(InviteLinkParser::extractGroupCode)
                ?: prefs.getString("code", null)
        uri = null
        savePendingCode(null)
        // Example: a held link without a group code while "x" is stored emits x, and the link's
        // invite code is not read.
        if (code != null) {
            DeepLinks.emitEvent(GroupLinkOpen(code))
            return
        }
        val invite = held?.let { InviteLinkParser.extractCode(it, "convite") } ?: return
        mutableInviteCode.value = invite
    }

    /**
     * A null code removes the stored entry instead of storing null.
     */
    fun savePendingCode(code: String?) {
        prefs.edit().apply {
            if (code == null) {
                remove("code")
            } else {
                putString("code", code)
            }
        }.apply()
    }

    /**
     * addAccount does nothing for a user id already listed, but the account still becomes active,
     * READY is set, and held links are handled.
     */
    fun activateAccount(account: AccountSession) {
        addAccount(account)
        mutableActiveUserId.value = account.userId
        ClientSettingsSync.switchSession(context, account)
        mutableStatus.value = Account.READY
        consumeDeepLink()
    }

    /**
     * Returns null when no login is pending; a failed sign-in throws out of this call with
     * pendingLogin left set.
     */
    suspend fun restorePendingLogin(): AccountSession? {
        val pending = pendingLogin ?: return null
        val restored =
            ClientSetup.loginToDefaultServer(
                context,
                savedSessions,
                pending.userId,
                pending.password,
            )
        pendingLogin = null
        accountRegistry.remember(listOf(restored.userId))
        return restored
    }

    fun startOpening() {
        // Nothing happens once any account is listed or opening was already requested.
        if (mutableAccounts.value.isNotEmpty() || openRequested) return
        openRequested = true
        mutableStatus.value = Account.OPENING
        scope.launch { restoreAccounts() }
    }

    fun switchAccount(userId: String) {
        // An unknown user id is ignored, and the active id is left unchanged.
        val account = mutableAccounts.value.firstOrNull { it.userId == userId } ?: return
        mutableActiveUserId.value = userId
        accountRegistry.setCurrent(userId)
        // Live location shared from another account is handed over to its own scope.
        val sharingUserId = LiveLocationSharing.activeUserId
        if (sharingUserId != null && sharingUserId != userId) {
            LiveLocationSharing.scope.launch(block = LocationCoroutine(0, sharingUserId, null))
        }
        ClientSettingsSync.switchSession(context, account)
    }

    /** The signed-in session of [userId], once the start has opened it (awaitAccount's wait); null without it. */
    suspend fun prepareSession(userId: String): AccountSession? {
        // awaitAccount's failure or 20-second timeout is swallowed here; the result is read from
        // the list either way.
        runCatching { awaitAccount(userId) }
        return mutableAccounts.value.firstOrNull { it.userId == userId }
    }

    /** How many times the app's activity was resumed. */
    val resumeCount = MutableStateFlow(0)

    /** The recovery link that opened the app, until the recovery flow takes it. */
    val recoveryLink = MutableStateFlow<Uri?>(null)

    /** Signs in with the debug account's credentials and switches to it. */
    suspend fun login(account: DevAccount) {
        pendingLogin = account
        // The account is activated only when the sign-in returns a session.
        restorePendingLogin()?.let(::activateAccount)
    }

    /** On resume: the account's work hours are read again (they make its notifications quiet). */
    suspend fun refreshSession(session: AccountSession) {
        AccountStartCoroutine(3, session, this).run()
    }

    /** The account [userId]'s sync and send queues are started again (its status row asks). */
    fun sync(userId: String) {
        // An unknown user id is ignored.
        val session = mutableAccounts.value.firstOrNull { it.userId == userId } ?: return
        scope.launch { syncSession(session) }
    }

    /** On resume: the account's sync and send queues are started again. */
    suspend fun syncSession(session: AccountSession) {
        AccountStartCoroutine(2, session, this).run()
    }

    /** The PIN screen rebuilt the session of the account that waited for it. */
    fun didEnterPin(session: AccountSession) {
        // The PIN wait is cleared first. A listed session with the same user id is swapped in
        // place, and otherwise the session is activated as a new account.
        mutablePinUserId.value = null
        val waiting = mutableAccounts.value.firstOrNull { it.userId == session.userId }
        if (waiting != null) replaceAccount(waiting, session) else forgetAccount(session)
    }

    /** Leaving the PIN screen signs the waiting account out. */
    fun dismissPin() {
        // The waiting account is logged out by user id before the wait is cleared.
        mutablePinUserId.value?.let(::logoutUser)
        mutablePinUserId.value = null
    }

    /** The signup outcome was shown; held deep links are handled now. */
    fun finishSignup() {
        // The outcome is cleared first, because consumeDeepLink returns early while it is set.
        mutableInviteOutcome.value = null
        consumeDeepLink()
    }

    /** Shows a pending account message once, as a toast. */
    fun handlePendingRequest(message: String?) {
        if (message == null) return
        Toaster.showToast(message)
        // storageMessage is cleared whatever message was passed.
        mutableStorageMessage.value = null
    }

    fun startRecovery() {
        mutableBusy.value = true
    }

    fun cancelRecovery() {
        mutableBusy.value = false
        recoveryLink.value = null
    }

    /** Hands a recovery link to the recovery flow, which starts over and confirms the link's e-mail. */
    fun deliverRecoveryLink(link: Uri?, recovery: RecoveryViewModel) {
        if (link == null) return
        // The link is cleared before the reset so the flow takes it once; confirmEmail runs only
        // when a token can be read from the link.
        recoveryLink.value = null
        recovery.reset()
        recoveryTokenFromUri(link)?.let(recovery::confirmEmail)
    }

    /** The earlier app's accounts are taken over through account recovery. */
    fun recoverLegacy() {
        mutableHasLegacyVault.value = false
        startRecovery()
    }

    /** The earlier app's vault is left alone, and sign-up is shown. */
    fun startFresh() {
        mutableHasLegacyVault.value = false
    }

    /** Sign-up is in progress while the sign-up flow has steps. */
    suspend fun observeSignup(signup: JoinGroupViewModel) {
        // collect suspends for as long as the steps flow keeps emitting, so this call returns only
        // when that flow completes.
        signup.steps.collect { mutableSignupInProgress.value = it.isNotEmpty() }
    }
}
