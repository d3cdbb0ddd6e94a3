/*
 * Keeps the editing state for one account's notification screen and writes changes through to the
 * Matrix notification settings and the account server. The combined flow fetches the settings
 * once, then reloads the state and refreshes push rules, join state and account data on each
 * emission of the push registrations; collection starts when the store is built and stops in
 * dispose. Each setter changes the state optimistically first, then runs the remote call in the
 * scope and puts the old value back if the call throws.
 */
package app.notifications

import app.api.model.AccountApi
import app.api.model.isCompanyAccount
import app.matrix.AccountSession
import app.settings.BipeNotificationPrefs as InviteSettings
import support.ServiceHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.NotificationSettings
import org.gallarel.rustcomponents.sdk.RoomNotificationMode

/**
 * Holds notification settings editing state for a signed-in account and applies preference
 * changes to the Matrix notification settings.
 */
internal class NotificationSettingsStore(
    val session: AccountSession,
    internal val api: AccountApi,
    private val push: PushRegistration,
    private val notifications: NotificationHelper2,
    val scope: CoroutineScope,
) {
    /**
     * Placeholder state shown until the first loadSettings call sets isLoaded; sound and preview
     * are already read from the local helper here.
     */
    private val state = MutableStateFlow(
        NotificationSettingsState(
            groupsMode = GroupPhase.ALL,
            chatsMode = GroupPhase.MENTIONS,
            wholeGroupMentions = true,
            invites = true,
            sound = notifications.getSoundMode(session.userId),
            hasOlderChoices = false,
            showsToneError = false,
            pendingGroupsMode = null,
            showsError = false,
            showsNewsError = false,
            news = AppLockModel.UNKNOWN,
            newsRoomId = null,
            newsBusy = false,
            isLoaded = false,
            joinPrefs = null,
            preview = notifications.isPreviewEnabled(session.userId),
            isCompany = false,
            workHours = null,
        ),
    )
    val stateFlow = state.asStateFlow()
    /**
     * Set only by the combined flow; while null, runWithSettings does nothing.
     */
    internal var settings: NotificationSettings? = null

    /**
     * combine emits only after both sources have emitted once. The settings come from a one-shot
     * flow, so later registration emissions re-run this block with the same settings object.
     */
    val combinedFlow = combine(flow { emit(session.client.getNotificationSettings()) }, push.registrationsView) { notificationSettings, _ ->
        settings = notificationSettings
        // A change made elsewhere (another device of the account) loads the settings again.
        notificationSettings.setDelegate(SettingsChangeDelegate(this))
        loadSettings(notificationSettings)
        refreshPushRules()
        refreshJoinState()
        refreshAccount()
    }

    /**
     * A failed fetch clears joinPrefs to null; cancellation is rethrown so the collecting
     * coroutine can still be cancelled.
     */
    suspend fun refreshPushRules() {
        val prefs = try {
            notificationPrefsRequest()(session.accessToken().orEmpty())
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            null
        }
        state.update {
            it.copy(
                joinPrefs = prefs,
            )
        }
    }

    /**
     * On a fetch failure, news becomes UNKNOWN and newsRoomId keeps its earlier value because of
     * the early return.
     */
    suspend fun refreshJoinState() {
        val newsRoom = try {
            ServiceHelper.fetchNewsFeed(api, session.accessToken().orEmpty())
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            state.update { it.copy(news = AppLockModel.UNKNOWN) }
            return
        }
        val roomId = newsRoom.roomId
        val membership = if (newsRoom.subscribed && roomId != null) {
            // A missing room or a throwing membership lookup gives null, which counts as not
            // subscribed.
            runCatching { session.client.getRoom(roomId)?.membership() }.getOrNull()
        } else {
            null
        }
        // Only a joined or invited room counts as subscribed
        val subscribed = membership == Membership.JOINED || membership == Membership.INVITED
        state.update {
            it.copy(
                news = when {
                    !subscribed -> AppLockModel.OFF
                    else -> AppLockModel.ON
                },
                newsRoomId = if (subscribed) roomId else null,
            )
        }
    }

    /**
     * isCompany is written before the early return, so a non-company account keeps whatever
     * workHours was already in the state.
     */
    suspend fun refreshAccount() {
        val companyAccount = api.isCompanyAccount(session.userId)
        state.update {
            it.copy(isCompany = companyAccount)
        }
        if (!companyAccount) return
        val workHours = NotificationHelper.fetchWithFallback(session, api, notifications)
        state.update {
            it.copy(workHours = workHours)
        }
    }

    /**
     * The old chatsMode is read before the optimistic update so that the revert restores it if
     * applying fails.
     */
    fun onDrawerOpen(mode: GroupPhase) {
        val previous = state.value.chatsMode
        state.update { it.copy(chatsMode = mode) }
        runWithSettings({ value -> value.copy(chatsMode = previous) }) {
            applyDefaultMode(it, false, mode)
        }
    }

    /**
     * Writes two defaults for the same groups flag, one call with true as first argument and one
     * with false. For example, groups = false and mode = MENTIONS gives ALL_MESSAGES to the true
     * call and MENTIONS_AND_KEYWORDS_ONLY to the false call. Any mode other than ALL or MENTIONS
     * maps to MUTE.
     */
    suspend fun applyDefaultMode(
        settings: NotificationSettings,
        groups: Boolean,
        mode: GroupPhase,
    ) {
        // Mentions-only is not offered for encrypted rooms that are not one-to-one
        val encryptedMode = if (!groups && mode == GroupPhase.MENTIONS) {
            GroupPhase.ALL
        } else {
            mode
        }
        settings.setDefaultRoomNotificationMode(
            true,
            groups,
            when (encryptedMode) {
                GroupPhase.ALL -> RoomNotificationMode.ALL_MESSAGES
                GroupPhase.MENTIONS -> RoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY
                else -> RoomNotificationMode.MUTE
            },
        )
        settings.setDefaultRoomNotificationMode(
            false,
            groups,
            when (mode) {
                GroupPhase.ALL -> RoomNotificationMode.ALL_MESSAGES
                GroupPhase.MENTIONS -> RoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY
                else -> RoomNotificationMode.MUTE
            },
        )
    }

    fun cancelGroupsMode() {
        state.update {
            it.copy(pendingGroupsMode = null)
        }
    }

    fun dismissErrors() {
        state.update {
            it.copy(
                showsError = false,
                showsNewsError = false,
                showsToneError = false,
            )
        }
    }

    /**
     * Fills the state from three default-mode reads: (true, true) drives groupsMode and (false,
     * false) drives chatsMode. hasOlderChoices is set when (true, true) and (false, true) differ,
     * for example ALL against MENTIONS, or when keyword rules exist.
     */
    suspend fun loadSettings(ns: NotificationSettings?) {
        if (ns == null) return
        val dmEnc = ns.getDefaultRoomNotificationMode(true, true)
        val dmUnenc = ns.getDefaultRoomNotificationMode(false, true)
        val groupMode = ns.getDefaultRoomNotificationMode(false, false)
        val current = state.value
        // If a mention flag cannot be read, the value already shown is kept.
        val roomMention = runCatching { ns.isRoomMentionEnabled() }
            .getOrElse { current.wholeGroupMentions }
        val userMention = runCatching { ns.isInviteForMeEnabled() }
            .getOrElse { current.invites }
        val groupName = ns.containsKeywordsRules()
        state.update {
            it.copy(
                groupsMode = GroupPhase.fromMode(dmEnc),
                chatsMode = GroupPhase.fromMode(groupMode),
                wholeGroupMentions = roomMention,
                invites = userMention,
                sound = notifications.getSoundMode(session.userId),
                hasOlderChoices = dmEnc != dmUnenc || groupName,
                showsToneError = false,
                preview = notifications.isPreviewEnabled(session.userId),
                isLoaded = true,
            )
        }
    }

    /**
     * Optimistic update. On any failure the earlier joinPrefs is restored and showsError is
     * raised.
     */
    fun setPushRules(prefs: InviteSettings) {
        val previous = state.value.joinPrefs
        state.update {
            it.copy(
                joinPrefs = prefs,
            )
        }
        scope.launch {
            try {
                api.setInvitePrefs(prefs, session.accessToken().orEmpty())
            } catch (e: Throwable) {
                state.update { it.copy(joinPrefs = previous, showsError = true) }
            }
        }
    }

    /** Collects the settings while the screen shows; [dispose] stops it. */
    private val collecting = scope.launch { combinedFlow.collect {} }

    /** True until the first settings are loaded. */
    val loading = stateFlow.map { !it.isLoaded }

    /**
     * Stops the flow collection and detaches the delegate, so later changes from elsewhere no
     * longer reload this store.
     */
    fun dispose() {
        collecting.cancel()
        settings?.setDelegate(null)
    }

    /** The chosen one-to-one mode waits for the confirmation dialog. */
    fun requestGroupsMode(mode: GroupPhase) {
        state.update { it.copy(pendingGroupsMode = mode) }
    }

    /**
     * Returns when no mode is pending. The current groupsMode is captured before the update, so
     * the revert built from it holds the old value; the pending mode is cleared in the same
     * update.
     */
    fun confirmGroupsMode() {
        val mode = state.value.pendingGroupsMode ?: return
        val previous = state.value.groupsMode
        state.update { StateCopyLambda(mode, 1)(it).copy(pendingGroupsMode = null) }
        runWithSettings(StateCopyLambda(previous, 1), NotificationSettingsSync2(this, mode, 1))
    }

    fun setWholeGroupMentions(enabled: Boolean) {
        state.update { it.copy(wholeGroupMentions = enabled) }
        // The revert sets the opposite of the requested value; enabled = true that fails ends as
        // false.
        runWithSettings({ it.copy(wholeGroupMentions = !enabled) }) { it.setRoomMentionEnabled(enabled) }
    }

    fun setInvites(enabled: Boolean) {
        state.update { it.copy(invites = enabled) }
        // Same optimistic pattern as room mentions: a failed call flips invites back to !enabled.
        runWithSettings({ it.copy(invites = !enabled) }) { it.setInviteForMeEnabled(enabled) }
    }

    fun workHoursSaved(hours: app.account2.BipeWorkHours) {
        state.update { it.copy(workHours = hours) }
    }

    /**
     * Runs [action] in the application scope with the current notification settings and applies
     * [revert] to the state when it fails. Does nothing while no settings are available.
     */
    fun runWithSettings(
        revert: (NotificationSettingsState) -> NotificationSettingsState,
        action: suspend (NotificationSettings) -> Unit,
    ) {
        // The settings are captured now, so the launched action uses this object even if the field
        // changes before it runs.
        val ns = settings ?: return
        scope.launch {
            try {
                action(ns)
            } catch (e: Throwable) {
                // Only the revert runs on failure; no error flag is set here.
                state.update(revert)
            }
        }
    }
}

/** Saves the account's notification preferences (the joins it is told of) on the account server. */
internal suspend fun AccountApi.setInvitePrefs(prefs: InviteSettings, token: String): Unit =
    executeRequest("PUT", listOf("v1", "me", "notification-prefs"), encodeBody(InviteSettings.serializer(), prefs), token, null)

/** The store as the owner of the notification requests (NotificationPrefsCall). */
internal typealias NotificationPrefsRepository = NotificationSettingsStore
