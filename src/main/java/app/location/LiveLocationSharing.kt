/*
 * Runs this app's own live location shares. startShare begins a share in a room, registers a
 * single system location listener for all shares and starts a foreground service. stopShare undoes
 * this for one room, and releases the listener and the service when the last share ends. Each
 * location fix goes through onLocationUpdate, which decides for each room whether to send it, and
 * then through sendLocationToRoom, which records when it tried and what it last sent. All state
 * lives in this singleton, its coroutines run on the main dispatcher, and shares are also written
 * to preferences so that endSharesForUser can stop stored shares of an account.
 */
package app.location

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import app.dalbera.ui.Constants
import app.matrix.AccountSession
import chat.bipe.app.location.LiveLocationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.gallarel.rustcomponents.sdk.Room

object LiveLocationSharing {
    /**
     * SupervisorJob keeps one failed expiry or re-check coroutine from cancelling the others.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val sharesFlow = MutableStateFlow<List<OwnLiveShare>>(emptyList())
    val shares: StateFlow<List<OwnLiveShare>> = sharesFlow.asStateFlow()
    private val roomsById = mutableMapOf<String, Room>()
    /**
     * For each room, the last location that was actually sent and when it was sent; only
     * successful sends write it.
     */
    private val lastSentLocations = mutableMapOf<String, Pair<Location, Long>>()
    /**
     * For each room, when a send was last attempted, successful or not; this drives the 10 s
     * throttle.
     */
    private val lastUpdateMillis = mutableMapOf<String, Long>()
    /**
     * For each room, the expiry job that stops the share at its end time.
     */
    private val shareJobs = mutableMapOf<String, Job>()
    private var ownerUserId: String? = null
    /** The account whose shares are running, if any. */
    val activeUserId: String? get() = ownerUserId
    private var appContext: Context? = null
    private var locationListener: LocationUpdateListener? = null
    /**
     * Most recent fix; it is reused when a share starts and when a delayed re-check fires, and
     * cleared when the last share stops.
     */
    var lastLocation: Location? = null
    /**
     * In-memory copy of the stored shares; startShare and endSharesForUser change this list in
     * place before persisting it.
     */
    private var cachedShares: MutableList<OwnLiveShare>? = null
    /**
     * Pending delayed re-run of onLocationUpdate; only one is kept, and a new schedule cancels the
     * old one.
     */
    private var locationJob: Job? = null

    // Persists the stored shares together with the currently active ones.
    private fun persistShares(context: Context) {
        // startShare removes its room from the stored list before calling this, so an active share
        // is written once here.
        val all = loadShares(context) + sharesFlow.value
        val array = JSONArray(
            all.map {
                JSONObject().put("userId", it.userId).put("roomId", it.roomId).put("endsAt", it.endsAt)
            }
        )
        val editor = context.getSharedPreferences("bipe_live_location", Context.MODE_PRIVATE).edit()
        // With nothing to store, the key is removed rather than written as an empty array.
        if (all.isEmpty()) {
            editor.remove("shares")
        } else {
            editor.putString("shares", array.toString())
        }
        editor.apply()
    }

    private fun loadShares(context: Context): MutableList<OwnLiveShare> {
        // Returns the same mutable instance each time, so callers' edits stay in memory until the
        // next persistShares.
        cachedShares?.let { return it }
        val json = context.getSharedPreferences("bipe_live_location", Context.MODE_PRIVATE).getString("shares", null)
        val loaded = if (json == null) {
            emptyList()
        } else {
            // Corrupt or incomplete JSON yields an empty list instead of an exception.
            runCatching {
                val array = JSONArray(json)
                (0 until array.length())
                    .map { array.getJSONObject(it) }
                    .map { OwnLiveShare(it.getString("userId"), it.getString("roomId"), it.getLong("endsAt")) }
            }.getOrDefault(emptyList())
        }
        return loaded.toMutableList().also { cachedShares = it }
    }

    suspend fun onLocationUpdate(location: Location) {
        val now = System.currentTimeMillis()
        // Expired shares are stopped first so they get no further updates; this runs even when no
        // context has been stored yet.
        shares.value.filter { it.endsAt <= now }.forEach { stopShare(it.roomId) }
        val context = appContext ?: return
        val preferences = context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE)
        // Only values listed in Constants.LIVE_LOCATION_DISTANCES are accepted; a missing,
        // non-numeric or unlisted setting falls back to 50 m.
        val distanceMeters = preferences.getString("live_location_distance", null)?.toIntOrNull()
            ?.takeIf { it in Constants.LIVE_LOCATION_DISTANCES }
            ?: 50
        val persistentIntervalMillis = 120_000L
        val preciseMinIntervalMillis = 10_000L
        val preciseDistanceMeters = 1f
        val throttleIntervalMillis = preciseMinIntervalMillis
        var schedule: Long? = null
        for (share in shares.value) {
            val roomId = share.roomId
            // This local name shadows the lastLocation field and holds the room's last sent fix
            // together with its send time.
            val lastLocation = lastSentLocations[roomId]
            val distanceToLast = lastLocation?.first?.distanceTo(location)
            val elapsedSinceLast = lastLocation?.let { now - it.second }
            val elapsedSinceUpdate = lastUpdateMillis[roomId]?.let { now - it }
            // A fix is skipped if a send was tried in the last 10 s. Once something has been sent,
            // it is also skipped if that send was under 10 s ago, or if the move is below the
            // distance setting and either under 120 s have passed or the move is under 1 m.
            // Example with 50 m: sent 30 s ago and moved 20 m, skipped; sent 150 s ago and moved
            // 20 m, sent.
            if (elapsedSinceUpdate?.let { it < throttleIntervalMillis } == true ||
                distanceToLast != null && elapsedSinceLast != null && (
                        elapsedSinceLast < preciseMinIntervalMillis ||
                                (distanceToLast < distanceMeters && (
                                        elapsedSinceLast < persistentIntervalMillis ||
                                                distanceToLast < preciseDistanceMeters
                                        ))
                        )
            ) {
                // A skipped fix that did move far enough is retried when the 10 s window after the
                // last successful send ends, but no sooner than 1 s from now. For example, a send
                // 4 s ago gives 6000 ms, and the shortest wait across rooms wins.
                if (lastLocation != null && lastLocation.first.distanceTo(location) >= distanceMeters) {
                    val remainingPreciseMillis = (throttleIntervalMillis - (now - lastLocation.second)).coerceAtLeast(1000L)
                    schedule = listOfNotNull(schedule, remainingPreciseMillis).min()
                }
                continue
            }
            // A failed or impossible send asks for a re-check in 10 s, replacing any shorter wait
            // chosen so far.
            if (!sendLocationToRoom(location, roomId)) {
                schedule = throttleIntervalMillis
            }
        }
        schedule?.let {
            locationJob?.cancel()
            // The re-check runs again with the newest known fix, not with the one passed in now.
            locationJob = scope.launch {
                delay(it)
                // Let go first, so that stopping the last share from here does not cancel this job.
                locationJob = null
                lastLocation?.let { location -> onLocationUpdate(location) }
            }
        }
    }

    suspend fun sendLocationToRoom(location: Location, roomId: String): Boolean {
        // Rooms not registered by startShare cannot be sent to, and the caller treats false as a
        // reason to retry.
        val room = roomsById[roomId] ?: return false
        // The attempt time is stored before sending, so failed sends still count toward the 10 s
        // throttle.
        lastUpdateMillis[roomId] = System.currentTimeMillis()
        val geoUri = geoUri(
            location.latitude,
            location.longitude,
            location.takeIf { it.hasAccuracy() }?.accuracy?.toDouble()
        )
        val sent = runCatching { room.sendLiveLocation(geoUri) }.isSuccess
        if (sent) {
            lastSentLocations[roomId] = location to System.currentTimeMillis()
        }
        return sent
    }

    suspend fun startShare(context: Context, session: AccountSession, room: Room, durationMinutes: Int) {
        val applicationContext = context.applicationContext.also { appContext = it }
        // Only one account shares at a time, so shares of any other owner are stopped before this
        // one begins.
        ownerUserId?.takeIf { it != session.userId }?.let { stopSharesOfUser(it) }
        val roomId = room.id()
        // The server share is started first, and if this throws, nothing is recorded locally. The
        // duration is sent in milliseconds, so 15 minutes becomes 900000.
        room.startLiveLocationShare((durationMinutes * 60_000L).toULong())
        ownerUserId = session.userId
        roomsById[roomId] = room
        // Clearing the room's history lets the next fix be sent at once.
        lastSentLocations.remove(roomId)
        lastUpdateMillis.remove(roomId)
        val share = OwnLiveShare(
            userId = session.userId,
            roomId = roomId,
            endsAt = durationMinutes * 60_000L + System.currentTimeMillis()
        )
        // Starting again in a room replaces its old share rather than adding a second one.
        sharesFlow.value = shares.value.filterNot { it.roomId == roomId } + share
        loadShares(applicationContext).removeAll { it.roomId == roomId }
        persistShares(applicationContext)
        shareJobs.remove(roomId)?.cancel()
        // The job removes itself from shareJobs before calling stopShare, so stopShare's cancel of
        // that entry does not hit the running job.
        shareJobs[roomId] = scope.launch {
            delay(share.endsAt - System.currentTimeMillis())
            shareJobs.remove(roomId)
            stopShare(roomId)
        }
        // Starting the foreground service can fail; the share continues without it.
        runCatching {
            applicationContext.startForegroundService(Intent(applicationContext, LiveLocationService::class.java))
        }
        // One listener serves all shares, so it is registered only if none exists and a location
        // permission is granted.
        if (
            locationListener == null &&
            (
                    ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    )
        ) {
            (applicationContext.getSystemService(LocationManager::class.java))?.let { locationManager ->
                val providers = locationManager.getProviders(true)
                // The first enabled provider in this order is used, with updates requested at most
                // every 10 s or 10 m.
                listOf(LocationManager.FUSED_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                    .firstOrNull { it in providers }
                    ?.let { provider ->
                        val listener = LocationUpdateListener()
                        locationListener = listener
                        if (
                            runCatching {
                                locationManager.requestLocationUpdates(
                                    provider,
                                    10_000L,
                                    10f,
                                    listener,
                                    Looper.getMainLooper()
                                )
                            }.isFailure
                        ) {
                            // Dropping the failed listener lets a later startShare try to register
                            // again.
                            locationListener = null
                        }
                    }
            }
        }
        // A known fix is evaluated right away, so the new room need not wait for the next update.
        lastLocation?.let { onLocationUpdate(it) }
    }

    suspend fun stopShare(roomId: String) {
        // Returns early for rooms with no active share, so repeated or late stops do nothing.
        if (shares.value.none { it.roomId == roomId }) return
        sharesFlow.value = shares.value.filterNot { it.roomId == roomId }
        appContext?.let { persistShares(it) }
        shareJobs.remove(roomId)?.cancel()
        lastSentLocations.remove(roomId)
        lastUpdateMillis.remove(roomId)
        val room = roomsById.remove(roomId)
        // When the last share ends, the listener, pending re-check, cached fix, owner and service
        // are all released.
        if (shares.value.isEmpty()) {
            val context = appContext
            locationListener?.takeIf { context != null }?.let { listener ->
                context?.getSystemService(LocationManager::class.java)?.removeUpdates(listener)
            }
            locationListener = null
            locationJob?.cancel()
            locationJob = null
            lastLocation = null
            ownerUserId = null
            context?.let { it.stopService(Intent(it, LiveLocationService::class.java)) }
        }
        // The server share is stopped after local state is cleared and its failure is ignored, so
        // the room is gone locally either way.
        runCatching { room?.stopLiveLocationShare() }
    }

    suspend fun stopSharesOfUser(userId: String) {
        // stopShare changes the flow, so the matching shares are collected into a separate list
        // first.
        shares.value
            .filter { it.userId == userId }
            .forEach { stopShare(it.roomId) }
    }

    suspend fun endSharesForUser(context: Context, session: AccountSession) {
        // Works only on the stored list; startShare keeps the shares it begins out of that list,
        // so they are not stopped here.
        val matches = loadShares(context)
            .filter { it.userId == session.userId }
            .takeIf { it.isNotEmpty() }
            ?: return
        // The matched entries are removed from the cached list, and the rest, together with the
        // active shares, are written back.
        loadShares(context).removeAll(matches)
        persistShares(context)
        // Only shares not yet past their end time are stopped on the server, each failure is
        // ignored, and rooms the client does not know are skipped.
        matches
            .filter { it.endsAt > System.currentTimeMillis() }
            .forEach { runCatching { session.client.getRoom(it.roomId)?.stopLiveLocationShare() } }
    }
}
