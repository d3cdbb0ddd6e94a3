package app.agenda

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import app.actions.ResumableLambda
import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.ServerFailure
import app.api.model.WorkMembers
import app.appearance.ProfileRepository
import app.dalbera.model.ArchiveStore
import app.chat2.SelfChatRepository
import app.chat3.ChatListStore
import app.chat3.RoomListLoader
import app.chat3.RoomListStore
import app.matrix.AccountSession
import app.room2.RoomMemberUtils
import app.settings2.TaskSuspendLambda
import app.timeline.SyncJob
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility

internal class InternoController(
    internal val app: BipeApplication,
    private val session: AccountSession,
) {
    /**
     * Starts in SETUP with no member, no people and no Geral room. refreshState moves it to READY,
     * and startSetup returns it to SETUP only while no member is set.
     */
    private val state = MutableStateFlow(State(Phase.SETUP, null, emptyList(), null))
    val stateFlow: StateFlow<State> = state.asStateFlow()

    /**
     * Holds the room list store for the current member account. refreshState closes and replaces
     * it only when the member session object changes.
     */
    private val timelineState = MutableStateFlow<RoomListStore?>(null)
    val timelineStateFlow: StateFlow<RoomListStore?> = timelineState.asStateFlow()

    /**
     * SupervisorJob keeps a failing child (sync, setup or loader) from cancelling the others.
     * Main.immediate runs launched work on the main thread without re-dispatching when it is
     * already there.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Only one sync runs at a time, because refreshState cancels the previous job before it
     * assigns a new one.
     */
    private var syncJob: Job? = null
    private var setupJob: Job? = null

    /**
     * Private preferences keep the pending Geral room id, keyed by member user id, between
     * attempts.
     */
    private val prefs = app.getSharedPreferences("bipe.interno", Context.MODE_PRIVATE)

    private var client: ProfileRepository? = null

    /** The work account's session, whose token the server calls take (SuspendLambdaOwner reads it). */
    @JvmField
    internal val api: AccountSession = session

    /**
     * Links the member account, fetches the work members, rebuilds the room list if the session
     * changed, publishes READY, then ensures the Geral room and restarts sync. Failures before the
     * state update reach the caller, while Geral failures other than cancellation are only logged.
     */
    suspend fun refreshState() {
        val memberAccount =
            app.roomStore.linkMember(session, app.workApi)
        val workMembers: WorkMembers =
            AccountApi.retryPolicy.runWithAccessToken(InternoSuspendLambda(this, null, 1), TaskSuspendLambda(this, null, 24))

        // The server names another account than this session's: drop the session.
        if (workMembers.me != null && workMembers.me != memberAccount.userId) {
            // A null me skips this check. Only a different named user closes the session, and
            // error then aborts with the state untouched.
            app.roomStore.closeSession(session.userId)
            error("member identity changed")
        }

        // This is a reference comparison, so a new session object with the same user id still
        // rebuilds the store.
        if (timelineState.value?.session !== memberAccount) {
            // The old store is closed before being replaced, so its work does not keep running
            // beside the new one.
            timelineState.value?.close()

            client = ProfileRepository(memberAccount.client)

            // The archives sit under noBackupFilesDir, so Android leaves them out of backups. Each
            // member user id gets its own ArchiveStore inside the directory.
            val archiveDir = File(app.noBackupFilesDir, "ChatArchives")
            val archiveStore = ArchiveStore(archiveDir, memberAccount.userId)

            val roomList = ChatListStore(
                archiveStore = archiveStore,
                session = memberAccount,
                scope = scope,
            )

            val loader = RoomListStore(
                session = memberAccount,
                scope = scope,
                undecryptableText = app.getString(R.string.bipe_app_timeline_undecryptable),
                unknownName = app.getString(R.string.bipe_dm_no_name),
                stringResolver = app::getString,
                accountDataSource = SelfChatRepository(
                    context = app,
                    session = memberAccount,
                ),
                roomStateHolder = roomList,
            )

            // The flag is set before launching, so each store starts its loader at most once.
            if (!loader.hasLoaded) {
                loader.hasLoaded = true
                scope.launch(block = RoomListLoader(loader, null))
            }

            timelineState.value = loader
        }

        // For example, members [A (self), B, B, C] become people [B, C]: the member's own entry is
        // dropped, then the first entry per user id is kept.
        val people = workMembers.members
            .filter { it.userId != memberAccount.userId }
            .distinctBy { it.userId }
            .map { m -> Person(m.userId, m.name) }

        state.update {
            it.copy(
                phase = Phase.READY,
                member = memberAccount,
                people = people,
                geralRoomId = workMembers.geralRoomId,
            )
        }
        // Only the other members' user ids are passed, as a set, so their order is lost.
        MemberSessionManager.syncMembers(people.map { it.userId }.toSet(), memberAccount)

        // Geral setup runs after READY is published, so a failure here never blocks the ready
        // state. Cancellation is rethrown so that coroutine cancellation still works.
        try {
            ensureGeralRoom(memberAccount, workMembers)?.let { roomId ->
                state.update { it.copy(geralRoomId = roomId) }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("interno", "interno: Geral not ready (${e.javaClass.simpleName})")
        }

        syncJob?.cancel()

        // The job runs on the controller scope, so it outlives this suspend call until the next
        // refresh cancels it.
        syncJob = scope.launch(block = SyncJob(memberAccount, this, null, 24))
    }

    /**
     * Returns null when no member is set or userId is not among people. Otherwise it reuses an
     * existing DM or creates an encrypted, private, direct room that invites the user. A creation
     * failure gives null, but cancellation is rethrown.
     */
    suspend fun findDmRoomId(userId: String): String? {
        val session = state.value.member ?: return null
        if (state.value.people.none { it.userId == userId }) return null
        val client = session.client

        // A failed lookup counts as having no existing DM.
        val existing = runCatching { client.getDmRoom(userId) }.getOrNull()
        if (existing != null) return existing.id()

        val roomId = try {
            client.createRoom(
                CreateRoomParameters(
                    name = null,
                    isEncrypted = true,
                    isDirect = true,
                    invite = listOf(userId),
                    visibility = RoomVisibility.Private,
                    preset = RoomPreset.TRUSTED_PRIVATE_CHAT,
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            return null
        }

        // Waits for the new room's echo from the server and ignores every failure except
        // cancellation. The id is returned either way.
        runCatching { client.awaitRoomRemoteEcho(roomId) }.onFailure { if (it is CancellationException) throw it }
        return roomId
    }

    private suspend fun ensureGeralRoom(
        memberAccount: AccountSession,
        workMembers: WorkMembers,
    ): String? {
        val existing = workMembers.geralRoomId
        // With fewer than two members, the server's id, possibly null, is returned without any
        // invites.
        if (workMembers.members.size < 2) return existing
        // For example, members [A (self), B, B] give the invitees [B].
        val invitees = workMembers.members.map { it.userId }.filter { it != memberAccount.userId }.distinct()
        if (existing != null) {
            inviteMissingMembers(memberAccount, existing, invitees)
            return existing
        }

        // A created room is remembered until the server has answered, so a later attempt reuses it.
        val pendingKey = "geral.pending.${memberAccount.userId}"
        // A pending id from an earlier attempt skips creation and is reported again. A newly
        // created id is saved on the IO dispatcher before it is reported, so an interrupted
        // attempt does not create a second room.
        val createdId = prefs.getString(pendingKey, null) ?: memberAccount.client.createRoom(
            CreateRoomParameters(
                name = app.getString(R.string.bipe_interno_geral),
                isEncrypted = true,
                isDirect = false,
                visibility = RoomVisibility.Private,
                preset = RoomPreset.PRIVATE_CHAT,
                invite = invitees,
            )
        ).let { id ->
            withContext(Dispatchers.IO) { prefs.edit { putString(pendingKey, id) } }
            id
        }

        val canonical: String? = try {
            // Reports createdId to the server and takes the Geral id from its answer.
            AccountApi.retryPolicy.runWithAccessToken(InternoSuspendLambda(this, null, 0), SyncJob(this, createdId, null, 23)).geralRoomId
        } catch (e: ServerFailure) {
            // Only GERAL_EXISTS is recovered, by fetching the work members again to read the
            // existing id. Any other failure propagates and leaves the pending key in place.
            if (e.code != AgendaErrorCode.GERAL_EXISTS) throw e
            AccountApi.retryPolicy.runWithAccessToken(InternoSuspendLambda(this, null, 1), TaskSuspendLambda(this, null, 24)).geralRoomId
        }

        // Cleared only once the server has answered, on either path.
        prefs.edit().remove(pendingKey).apply()

        // The server kept another room as Geral: leave the one created here.
        if (canonical != null && canonical != createdId) {
            // Leave errors are ignored.
            runCatching { memberAccount.client.getRoom(createdId)?.leave() }
        }

        // With no canonical id there is no room to invite into.
        if (canonical == null) return null
        inviteMissingMembers(memberAccount, canonical, invitees)

        return canonical
    }

    /**
     * Uses the room if it is already joined, otherwise tries to join it by id. It stops silently
     * if joining or fetching members fails. Each failed invite is ignored, so the remaining
     * invites are still sent.
     */
    private suspend fun inviteMissingMembers(
        memberAccount: AccountSession, 
        roomId: String, 
        invitees: List<String>
    ) {
        val fromSdk = runCatching { memberAccount.client.getRoom(roomId) }.getOrNull()
        val joined =
            fromSdk?.takeIf {
                // If membership cannot be read or is not JOINED, the room is joined again.
                runCatching { it.membership() }.getOrNull() == Membership.JOINED
            }
        val room = joined
            ?: runCatching { memberAccount.client.joinRoomById(roomId) }.getOrNull()
            ?: return
        // The member list comes from local data only, and a null result ends the method without
        // inviting anyone.
        val members = RoomMemberUtils.fetchRoomMembers(room, fromLocalOnly = true)
            ?: return
        val current =
            members
                .filter {
                    // People who are already joined or invited are not invited again.
                    it.membership is MembershipState.Join ||
                        it.membership is MembershipState.Invite
                }
                .map { it.userId }
                .toSet()
        
        for (invitee in invitees.filter { it !in current }) {
            runCatching { room.inviteUserById(invitee) }
        }
    }

    fun startSetup() {
        // Does nothing while a setup job is still active.
        if (setupJob?.isActive == true) return
        state.update {
            it.copy(
                phase = if (it.member == null) Phase.SETUP else it.phase,
            )
        }
        // The phase becomes SETUP only when there is no member; a known member keeps its current
        // phase.
        setupJob = scope.launch(block = ResumableLambda(this, null, 22))
    }
}
