/*
 * Manages people data for one signed-in account, using a Matrix client session and the app's
 * account API. It finds or creates direct-message rooms and, after creating one, writes the full
 * power levels with retries. It matches device contacts against the server in batches, publishes
 * the matched names as a StateFlow and keeps per-user contact keys for later detail reads. The
 * ignored-user set lives in a StateFlow that a client subscription feeds and that ignore and
 * unignore also update locally. Profiles, registration answers and handles are cached in memory,
 * and the account's own avatar is matched against the homeserver's current url.
 */
package app.people

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.util.Log
import androidx.core.content.ContextCompat
import app.api.model.AccountApi
import app.api.model.MyProfile
import app.api.model.ProfileUpdate
import app.api.update
import app.api.model.ProfileFacts
import app.api.model.BipeOpenIdToken
import app.api.model.fetchInviteConnections
import app.api.model.fetchProfile
import app.api.model.hasAccount
import app.api.model.lookupContacts
import app.api.model.uploadPhoto
import app.matrix.AccountSession
import app.appearance.ProfileRepository
import app.dalbera.model.HandleCache
import app.dalbera.model.Identity
import app.dalbera.model.TextFormat
import app.chat3.DmRoomRepository
import app.storage.SeenStore
import app.store.DmRoomStore
import app.sync.DmRoomTracker
import app.sync.SeenTracker
import chat.bipe.app.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import app.dalbera.marks.EventSink
import app.dalbera.marks.VerificationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import org.gallarel.rustcomponents.sdk.ClientException
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.ErrorKind
import org.gallarel.rustcomponents.sdk.MediaSource
import org.gallarel.rustcomponents.sdk.PowerLevels
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.TaskHandle

/**
 * The people on the server: their profiles and display names, names from the
 * device contacts, the people to ignore, server sync, and looking people up.
 */
class UserRepository(
    context: Context,
    internal val session: AccountSession,
    internal val api: AccountApi,
    internal val media: ProfileRepository,
    internal val scope: CoroutineScope,
) {
    // Per-user handles, used as a hint when picking display names.
    internal val handles = HandleCache(api, scope, session.authTokenManager)

    // Direct-message rooms known per user.
    val dmRooms = DmRoomTracker(
        api,
        scope,
        { roomId -> findDmPartner(roomId) },
        DmRoomStore(lazy { context.getSharedPreferences("dm_rooms", Context.MODE_PRIVATE) }, session.userId),
    )

    // Seen marks, stored per account.
    val seenTracker = SeenTracker(
        api,
        scope,
        { userId -> isRegistered(userId) },
        SeenStore(lazy { context.getSharedPreferences("seen_marks", Context.MODE_PRIVATE) }, session.userId),
    )

    // People to ignore. Populated by [subscribeIgnoredUsers]; null until the first load.
    // The people's verification badges, each bound to the key of its owner's identity.
    internal val brandVerifier = VerificationRepository(
        api, scope, { userId -> getUserIdentity(userId)?.masterKey },
        EventSink(context.getSharedPreferences("bipe_verified_marks", Context.MODE_PRIVATE)),
    )

    // The chat screens' name for the verification badges.
    internal val trustStore get() = brandVerifier

    // The statuses that people set on their profiles.
    val presenceTracker = PresenceTracker(scope) { userId -> session.client.getProfile(userId).status }

    internal val ignoredUsersState = MutableStateFlow<Set<String>?>(null)
    /**
     * Read-only view of the ignored set; collectors see null until the first load, which tells
     * "not loaded yet" apart from "nobody ignored".
     */
    val ignoredUsers: StateFlow<Set<String>?> = ignoredUsersState.asStateFlow()

    /**
     * Permission checks and contact reads use the application context rather than the context
     * passed in.
     */
    private val appContext = context.applicationContext

    // Display names from the device contacts, keyed by Matrix user id.
    private val nameMapState = MutableStateFlow<Map<String, String>>(emptyMap())
    /**
     * Read-only view of the contact names; it holds only trimmed, non-blank names, and is empty
     * whenever the contacts permission is missing at publish time.
     */
    val nameMap: StateFlow<Map<String, String>> = nameMapState.asStateFlow()

    // Contact keys per Matrix user id, used by [lookupContact].
    @Volatile
    private var currentNames: Map<String, String> = emptyMap()

    // Whether the contact readback has run.
    @Volatile
    private var contactsSynced = false

    // Fetched profiles keyed by user id with the time of the fetch; null when nothing was found.
    private val cachedUsers = ConcurrentHashMap<String, Pair<Long, ProfileFacts?>>()

    // Results of [isRegistered], per user id.
    private val registeredUsers = LinkedHashMap<String, Boolean>()

    /**
     * Non-null while a subscription to ignored users is active; subscribeIgnoredUsers uses it to
     * avoid subscribing twice, and reset cancels it.
     */
    private var ignoredUsersHandle: TaskHandle? = null

    /**
     * The server call comes first, so the local set changes only if it returns without throwing; a
     * null set counts as empty, so the result is then just {mxid}.
     */
    suspend fun ignoreUser(mxid: String) {
        session.client.ignoreUser(mxid)
        ignoredUsersState.value = (ignoredUsersState.value ?: emptySet()) + mxid
    }

    // Whether we can read the contacts on this device right now.
    fun hasContactsPermission() =
        ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_CONTACTS) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Stops the ignored-users subscription and clears the contact names and keys; because the
     * handle is nulled, a later subscribeIgnoredUsers subscribes again.
     */
    fun reset() {
        ignoredUsersHandle?.cancel()
        ignoredUsersHandle = null
        nameMapState.value = emptyMap()
        currentNames = emptyMap()
    }

    /**
     * Creates an encrypted, private, direct room that invites only userId and returns its id;
     * creation errors come back as ErrorCodeException for the two handled kinds.
     */
    suspend fun createDirectMessage(userId: String): String {
        // Minimal override with every level left null and empty user and event maps, used only at
        // creation; applyDmPowerLevels writes the real levels afterwards.
        val power = PowerLevels(null, null, null, null, null, null, null, null, emptyMap(), emptyMap())
        val roomId = try {
            session.client.createRoom(
                CreateRoomParameters(
                    name = null,
                    isEncrypted = true,
                    isDirect = true,
                    visibility = RoomVisibility.Private,
                    preset = RoomPreset.TRUSTED_PRIVATE_CHAT,
                    invite = listOf(userId),
                    powerLevelContentOverride = power,
                ),
            )
        } catch (e: ClientException.MatrixApi) {
            // A Forbidden reply means the invite was refused, and LimitExceeded means rate
            // limiting; each maps to its SendGreetingAction code.
            if (e.kind is ErrorKind.Forbidden) throw ErrorCodeException(SendGreetingAction.INVITE_REFUSED)
            if (e.kind is ErrorKind.LimitExceeded) throw ErrorCodeException(SendGreetingAction.LIMIT_EXCEEDED)
            // Any other server error is rethrown unchanged, and other exception types are not
            // caught here at all.
            throw e
        }
        // Write the full power levels once the room exists.
        applyDmPowerLevels(roomId)
        // The room id is returned even when the power levels could not be written; that failure is
        // only logged.
        return roomId
    }

    // The other person's user id when [roomId] is a direct message, otherwise null.
    suspend fun findDmPartner(roomId: String): String? {
        // A failed room or info read counts as "not a DM" instead of throwing.
        val info = runCatching { session.client.getRoom(roomId)?.roomInfo() }.getOrNull()
        if (info == null || !info.isDm) return null
        // Takes the first hero that is not the current user; a DM whose heroes list only the
        // current user yields null.
        return info.heroes.map { it.userId }.firstOrNull { it != session.userId }
    }

    // The existing direct-message room with [userId], or null when there is none or the lookup fails.
    suspend fun findDmRoom(userId: String): String? =
        try {
            // Cancellation is rethrown so coroutine cancellation still works; any other failure
            // reads as "no room".
            DmRoomRepository.findRoomName(userId, session)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }

    // Whether [userId] has an account, asked of the server once per user.
    suspend fun isRegistered(userId: String): Boolean {
        // Both true and false answers are cached, so each user is asked at most once per
        // repository; if hasAccount throws, nothing is cached and the error propagates.
        registeredUsers[userId]?.let { return it }
        val registered = api.hasAccount(userId)
        registeredUsers[userId] = registered
        return registered
    }

    // Put the full DM power levels on the room, retrying while the room is not there yet
    // or the state event is rejected.
    private suspend fun applyDmPowerLevels(roomId: String) {
        // Remembers the class name of the most recent send failure for the final log; it stays
        // null if getRoom never returned a room.
        var lastError: String? = null
        // Up to five attempts, waiting 300, 600, 900, 1200 and 1500 ms after each failed one, so
        // about 4.5 s of waiting in all before giving up.
        repeat(5) { attempt ->
            val room = runCatching { session.client.getRoom(roomId) }.getOrNull()
            if (room != null) {
                // The users entry of the JSON is built from this set, each id mapped to 100; with
                // this empty set it renders as {}.
                val adminIds = emptyList<String>().toSortedSet()
                val json =
                    """{"ban":100,"events":{"chat.bipe.assistant":0,"m.call.member":0,"m.reaction":0,"m.room.avatar":100,"m.room.canonical_alias":100,"m.room.encryption":100,"m.room.history_visibility":100,"m.room.join_rules":100,"m.room.message":0,"m.room.name":100,"m.room.pinned_events":100,"m.room.power_levels":100,"m.room.redaction":0,"m.room.server_acl":100,"m.room.tombstone":100,"m.room.topic":100,"org.gallarel.msc3401.call.member":0},"events_default":0,"invite":100,"kick":100,"notifications":{"room":100},"redact":100,"state_default":100,"users":{${adminIds.joinToString(",") { "\"$it\":100" }}},"users_default":0}"""
                try {
                    // An empty state key is used because room power levels are a single state
                    // event per room; a successful send ends the retries.
                    room.sendStateEventRaw("m.room.power_levels", "", json)
                    return
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    lastError = e::class.simpleName
                }
            }
            delay(300L * (attempt + 1))
        }
        // Reached only when all five attempts failed.
        Log.e("BipeDmLock", "DM power levels not written: ${lastError ?: "room not found"}")
    }

    // Reads the device contacts, matches them against the server in batches and publishes
    // the names of the people found.
    suspend fun syncContactNames() {
        // Set before any work, so lookupContact will not start another sync even if this one fails
        // or is still running.
        contactsSynced = true
        // Reading contacts is blocking I/O, so it runs on the IO dispatcher; the result is keyed
        // by the value sent to the server as the query.
        val contacts = withContext(Dispatchers.IO) { ContactsReader.readContacts(appContext) }
        // learned maps user id to contact name for publishing, and keys maps user id to contact
        // key for lookupContact.
        val learned = LinkedHashMap<String, String>()
        val keys = LinkedHashMap<String, String>()
        try {
            // Contacts go to the server in batches of 500.
            for (batch in contacts.keys.toList().chunked(500)) {
                // A batch failure jumps to the catch below, so later batches are not sent.
                val hits = withSessionApi { token -> api.lookupContacts(batch, token) }
                for (hit in hits) {
                    val contact = contacts[hit.id] ?: continue
                    // Skips the current user, hits with an error, and user ids already matched;
                    // when several contacts point to one user, the first one wins.
                    if (hit.label == session.userId || keys.containsKey(hit.label) || hit.detail != null) continue
                    learned[hit.label] = contact.name
                    keys[hit.label] = contact.key
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Keep whatever was matched before the failure.
        }
        // New names are laid over the names already published, so a new match replaces the old
        // name for the same user.
        publishNames(nameMapState.value + learned)
        // Contact keys are replaced as a whole, not merged like the names.
        updateNames(keys)
    }

    // The existing direct-message room with [userId], else a newly created one.
    suspend fun openDirectMessage(userId: String): String =
        DmRoomRepository.findRoomName(userId, session) ?: createDirectMessage(userId)

    // Profiles for several users; a failed profile read leaves that user with the fallback name.
    suspend fun loadProfiles(mxidList: List<String>): List<Person> =
        mxidList.map { mxid ->
            val raw = runCatching { session.client.getProfile(mxid) }.getOrNull()
            // The handle is looked up even when the profile read failed, so pickDisplayName can
            // still use it.
            val handle = handles.lookupName(mxid)
            Person(
                mxid,
                TextFormat.resolveDisplayName(mxid, null, raw?.displayName, handle, Person.loaderFactory()),
                raw?.avatarUrl,
                handle,
            )
        }

    /**
     * Builds a ContactMatch for one user, passing the contact name, profile name, handle and
     * default name to pickDisplayName.
     */
    suspend fun getUser(
        mxid: String,
        contactName: String?,
    ): Person {
        // A failed fetch counts as no profile.
        val raw = runCatching { session.client.getProfile(mxid) }.getOrNull()
        // Fetched the same way as in loadProfiles.
        val handle = handles.lookupName(mxid)

        // NOT_FOUND only when there is no profile, no handle and no contact name; any one of the
        // three is enough to go on.
        if (raw == null && handle == null && contactName == null) throw ErrorCodeException(SendGreetingAction.NOT_FOUND)

        val name = TextFormat.resolveDisplayName(mxid, contactName, raw?.displayName, handle, Person.loaderFactory())
        return Person(mxid, name, raw?.avatarUrl, handle)
    }

    // The user's [ProfileFacts], from the cache while younger than [ttlMs], or null on a read failure.
    suspend fun getCachedUser(
        mxid: String,
        ttlMs: Long,
    ): ProfileFacts? {
        // Example: with ttlMs 60000 and an entry stamped 30 s ago, the cached value is returned;
        // with ttlMs zero or less the cache is never used.
        val now = System.currentTimeMillis()
        val cached = cachedUsers[mxid]
        // A cached null, meaning "not found", is also returned, so unknown users are not asked
        // again until the entry expires.
        if (cached != null && (now - cached.first) < ttlMs) return cached.second

        val raw = try {
            withSessionApi { token -> api.postProfileFacts(listOf(mxid), token) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed lookup is not cached, so the next call tries again.
            return null
        }
        val found = raw.firstOrNull { it.userId == mxid }
        // The stamp is taken after the fetch returns, so the TTL counts from when the answer
        // arrived.
        cachedUsers[mxid] = System.currentTimeMillis() to found
        return found
    }

    // The reach limit message when the budget is used up, otherwise the generic error.
    suspend fun describeDm(context: Context): String {
        // A failed reach fetch is treated like a missing reach and leads to the generic message.
        val reach = try {
            withTokenApi { token -> api.getReach(token) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        // The limit counts as reached when used is at or above budget; for example, used 20 with
        // budget 20 gives the reach message.
        if (reach != null && reach.used >= reach.budget) return reachMessage(context, reach)
        return context.getString(R.string.bipe_error_generic)
    }

    // Replace the contact keys in one assignment. A revoked permission clears them.
    internal fun updateNames(matched: Map<String, String>) {
        // Permission is checked again here because it can be revoked while a sync is running.
        currentNames = if (hasContactsPermission()) matched else emptyMap()
        // Marks the sync as done only while permission is held.
        if (hasContactsPermission()) contactsSynced = true
    }

    // Publish the trimmed, non-empty contact names, or nothing without the permission.
    internal fun publishNames(baseNames: Map<String, String>) {
        // Example: " Ann " is published as "Ann", and a label of only spaces is dropped.
        val next = if (hasContactsPermission()) {
            baseNames.mapValues { (_, label) -> label.trim() }
                .filterValues { it.isNotEmpty() }
        } else {
            emptyMap()
        }
        nameMapState.value = next
    }

    // The device contact details for [mxid], read off the main thread; empty without a match
    // or without the contacts permission.
    suspend fun lookupContact(mxid: String): List<String> {
        // Your own id never maps to a contact, matching syncContactNames, which skips it.
        if (mxid == session.userId) return emptyList()
        if (!hasContactsPermission()) {
            // Clears the keys when permission is gone, so stale keys cannot be used later.
            currentNames = emptyMap()
            return emptyList()
        }
        // Runs a full sync at most once, and only when this user has no key yet.
        if (mxid !in currentNames && !contactsSynced) syncContactNames()
        val key = currentNames[mxid] ?: return emptyList()
        // Detail reads are blocking, so they run on the IO dispatcher.
        return withContext(Dispatchers.IO) { ContactsReader.readDetails(appContext, key) }
    }

    /**
     * Starts following the ignored-users list; repeated calls do nothing until reset clears the
     * handle.
     */
    fun subscribeIgnoredUsers() {
        if (ignoredUsersHandle != null) return
        // The handle is stored before the initial load starts, so a second call made meanwhile
        // returns early.
        ignoredUsersHandle = session.client.subscribeToIgnoredUsers(IgnoredUsersObserver(this))
        // The first full list is loaded in the background, so ignoredUsers turns from null into a
        // set without waiting for a change.
        scope.launch { ignoredUsersState.value = session.client.ignoredUsers().toSet() }
    }

    // Loads your own profile from the server and brings its avatar up to date.
    suspend fun loadOwnAvatar() {
        // Any failure to fetch the profile other than cancellation ends the call with no change.
        val profile = try {
            withTokenApi { token -> api.fetchProfile(token) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return
        }
        resolveAvatar(profile)
    }

    // Matches the stored avatar to the one on the homeserver and returns the updated profile.
    internal suspend fun resolveAvatar(profile: MyProfile): MyProfile {
        val client = session.client
        // The server's current url. A failure here is transient, so keep the avatar.
        val url = try {
            client.avatarUrl()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return profile
        }
        return try {
            // Three cases: the server has no avatar, the url matches the stored photoSource, or
            // the url is new and the image must be downloaded.
            when {
                url == null -> {
                    // The photo was removed on the server.
                    if (profile.hasPhoto) withTokenApi { token -> api.clearAvatar(token) } else profile
                }

                // The same url means the stored photo is current, so nothing is downloaded.
                url == profile.photoSource -> profile

                else -> {
                    // Downloads the new avatar; a failed download or upload is caught below and
                    // the profile is returned unchanged.
                    val bytes = client.getMediaContent(MediaSource.fromUrl(url))
                    // decodeByteArray returns null for bytes it cannot decode, which leaves the
                    // profile as it is.
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    // Shrinks the image to at most MAX_AVATAR_DIMENSION (512) and MAX_AVATAR_BYTES
                    // (262144 bytes).
                    val small = bitmap?.let { AvatarImageUtils.compressAvatar(it, MAX_AVATAR_DIMENSION, MAX_AVATAR_BYTES) }
                    if (small != null) {
                        // The photo and its url are stored together.
                        withTokenApi { token -> api.uploadPhoto(token, small, url) }
                    } else {
                        profile
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            profile
        }
    }

    // The cross-signing identity of [mxid], or null when it is unknown or cannot be read.
    internal suspend fun getUserIdentity(mxid: String): Identity? =
        try {
            // Maps the client's identity to Identity using its verification state, any
            // verification violation, and the master key.
            session.client
                .encryption()
                .userIdentity(mxid, true)
                ?.let { identity ->
                    val masterKey = identity.masterKey()
                    Identity(masterKey, identity.isVerified(), identity.hasVerificationViolation())
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }

    /**
     * Mirrors ignoreUser: the local set loses mxid only after the server call returns.
     */
    suspend fun unignoreUser(mxid: String) {
        session.client.unignoreUser(mxid)
        ignoredUsersState.value = (ignoredUsersState.value ?: emptySet()) - mxid
    }

    /** The account server's calls of this account, with its access token. */
    inner class SessionApi(private val token: String) {
        suspend fun getMyProfile(): MyProfile = api.fetchProfile(token)

        /** The people joined to this account by an invite, either way (the account server's known users). */
        suspend fun getKnownUserIds(): List<String> = api.fetchInviteConnections(token)
    }

    /** Runs [block] on the account server's calls, with the client's current access token. */
    suspend fun <T> runWithApi(block: suspend (SessionApi) -> T): T = withTokenApi { block(SessionApi(it)) }

    /** Saves the own profile on the account server; the answer is the profile it stored. */
    suspend fun updateProfile(update: ProfileUpdate): MyProfile = withTokenApi { token -> api.update(update, token) }

    /** Sends who may message this account to the account server; the answer is the choice it stored. */
    suspend fun saveWhoCanMessage(tab: app.settings.PeopleTab): app.settings.PeopleTab =
        withTokenApi { token -> app.intent.AppUtils.sendMessagingSetting(api, tab, token) }

    /** Runs a call of the account server off the main thread. */
    suspend fun <T> execute(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }

    /**
     * Runs block with a token obtained from the session store.
     */
    private suspend fun <T> withSessionApi(block: suspend (BipeOpenIdToken) -> T): T =
        AccountApi.retryPolicy.runWithAccessToken(session.authTokenManager, block)

    /**
     * Passes a lambda so the access token is taken from the client's current session rather than
     * captured here.
     */
    private suspend fun <T> withTokenApi(block: suspend (String) -> T): T =
        AccountApi.retryPolicy.runWithAccessToken({ session.client.session().accessToken }, block)
}

/**
 * 256 KiB, which is 262144 bytes; it is the byte limit passed to compressAvatar in resolveAvatar.
 */
const val MAX_AVATAR_BYTES = 256 * 1024

/**
 * Pixel limit passed to compressAvatar in resolveAvatar.
 */
private const val MAX_AVATAR_DIMENSION = 512

/** The people service of the profile's screens: the account's [UserRepository]. */
typealias PeopleService = UserRepository
