/*
 * Shows locations in Compose: an interactive map, banners for live shares, a full-screen viewer, a
 * screen for sending a location and the timeline bubbles. LocationMap keeps a temporary drag
 * offset and shifts the tiles and marker by it while the finger moves. Only on release does it
 * turn the offset into a new centre, which goes up through onCentreChange, because callers own the
 * centre state. LocationSendView's requestLocation either asks for permission or bumps a request
 * counter, and that counter keys an effect that registers a fresh LocationManager listener and
 * removes the previous one. Live shares are read from, started and stopped through the shared
 * LiveLocationSharing object.
 */
@file:JvmName("LocationViewKt")

package app.location

import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.text.format.DateFormat
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import androidx.core.content.ContextCompat
import app.chat3.LiveDurationLabel
import app.matrix.AccountSession as Session
import app.timeline.RoomTimelineViewModel as ChatRoom
import app.ui.LocalAppColors
import chat.bipe.app.R
import java.util.Date
import java.util.Locale
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sinh
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.AssetType
import org.gallarel.rustcomponents.sdk.BeaconInfo
import org.gallarel.rustcomponents.sdk.LiveLocationContent
import org.gallarel.rustcomponents.sdk.LocationContent
import app.location.LocationResult as LocationFix
import app.location.MapOffset as PixelOffset

/**
 * An interactive map: drag to move the centre, zoom with the buttons or the
 * accessibility actions. [onZoom] runs after every change the user makes.
 */
@Composable
fun LocationMap(
    centre: MapPoint,
    onCentreChange: (MapPoint) -> Unit,
    place: MapPoint?,
    modifier: Modifier,
    onZoom: () -> Unit = {}
) {
    val colors = LocalAppColors.current
    val density = LocalDensity.current
    // The gesture detector (pointerInput keyed on Unit) and the accessibility lambdas are not
    // rebuilt when the centre changes, so they read it through this State to get the latest value
    // instead of the one from the first composition.
    val currentCentre = rememberUpdatedState(centre)
    // Pixels dragged since the gesture began; it is reset to zero on end or cancel, so each drag
    // is committed once and a cancelled drag snaps back.
    var dragOffset by remember { mutableStateOf(Offset.Zero) }
    val title = stringResource(R.string.bipe_app_location_title)
    val zoomInLabel = stringResource(R.string.bipe_app_location_zoom_in)
    val zoomOutLabel = stringResource(R.string.bipe_app_location_zoom_out)
    Box(
        modifier = modifier
            .clipToBounds()
            .semantics {
                contentDescription = title
                // Both actions go through zoomBy like the buttons and so share its clamp; they
                // report the action as handled even when the level is already at a limit.
                customActions = listOf(
                    CustomAccessibilityAction(zoomInLabel) {
                        zoomBy(onCentreChange, onZoom, currentCentre, 1)
                        true
                    },
                    CustomAccessibilityAction(zoomOutLabel) {
                        zoomBy(onCentreChange, onZoom, currentCentre, -1)
                        true
                    }
                )
            }
            .pointerInput(Unit) {
                // On release the pixel offset is divided by density to match worldPixel's units
                // and subtracted, so dragging right moves the centre west and the map follows the
                // finger. The inverse Web Mercator formulas then convert back, in a world 512 *
                // 2^zoom units wide. Example at zoom 0: world = 512, x = 206 gives 206 / 512 * 360
                // - 180 = -35.15625 degrees longitude, and y = 256 gives atan(sinh(0)) = latitude
                // 0.
                detectDragGestures(
                    onDragCancel = { dragOffset = Offset.Zero },
                    onDragEnd = {
                        // Turn the dragged distance back into a latitude and longitude.
                        val current = currentCentre.value
                        val from = worldPixel(current.latitude, current.longitude, current.zoom)
                        val world = 2.0.pow(current.zoom) * 512.0
                        val x = from.x - dragOffset.x / density.density
                        val y = from.y - dragOffset.y / density.density
                        val longitude = x / world * 360.0 - 180.0
                        val latitude = atan(sinh(PI * (1.0 - 2.0 * y / world))) * 180.0 / PI
                        dragOffset = Offset.Zero
                        val moved = MapPoint(latitude, longitude, current.zoom)
                        if (moved != current) {
                            // A drag also calls onZoom, so callers treat a move the same way as a
                            // zoom: as a change made by the user.
                            onCentreChange(moved)
                            onZoom()
                        }
                    }
                ) { change, drag ->
                    change.consume()
                    // Marking the change consumed tells other pointer handlers that honour
                    // consumption to ignore it; deltas accumulate until release.
                    dragOffset += drag
                }
            },
        contentAlignment = Alignment.Center
    ) {
        // The tiles are drawn for the committed centre and only shifted by the pending drag; the
        // centre itself changes when the drag ends.
        LocationMapContentView(centre, Modifier.fillMaxSize().offset { dragOffset.round() })
        // pixelDelta's result is scaled by density below, so it is in density-independent units;
        // with no place the offset is zero and the marker sits at the map centre.
        val placeOffset = if (place != null) pixelDelta(place, centre) else PixelOffset(0.0, 0.0)
        // Adding dragOffset makes the marker move with the tiles during a drag, so it stays over
        // its place.
        LocationMarker(
            Modifier.offset {
                IntOffset(
                    (placeOffset.x * density.density + dragOffset.x).roundToInt(),
                    (placeOffset.y * density.density + dragOffset.y).roundToInt()
                )
            }
        )
        Column(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 12.dp, bottom = 36.dp)
                .shadow(2.dp, RoundedCornerShape(10.dp))
                .background(colors.surface, RoundedCornerShape(10.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val latitude = centre.latitude
            val longitude = centre.longitude
            // Enabled only below the upper limit that zoomBy clamps to: 18 inside a fixed
            // latitude/longitude box, 11 everywhere else.
            IconButton(
                onClick = { zoomBy(onCentreChange, onZoom, currentCentre, 1) },
                enabled = centre.zoom < (if (-33.8 <= latitude && latitude <= 5.4 && -74.1 <= longitude && longitude <= -28.6) 18 else 11)
            ) {
                Text(
                    "+",
                    color = colors.textPrimary,
                    modifier = Modifier.semantics { contentDescription = zoomInLabel }
                )
            }
            HorizontalDivider(Modifier.width(28.dp), color = colors.divider)
            // Level 3 is the lower bound of zoomBy's clamp, so the button is disabled there.
            IconButton(
                onClick = { zoomBy(onCentreChange, onZoom, currentCentre, -1) },
                enabled = centre.zoom > 3
            ) {
                Text(
                    "\u2212",
                    color = colors.textPrimary,
                    modifier = Modifier.semantics { contentDescription = zoomOutLabel }
                )
            }
        }
    }
}

/** Moves the map [delta] zoom levels, within the levels the area has tiles for. */
fun zoomBy(onCentreChange: (MapPoint) -> Unit, onZoom: () -> Unit, centre: State<MapPoint>, delta: Int) {
    val current = centre.value
    val latitude = current.latitude
    val longitude = current.longitude
    // The range is 3..18 inside the box and 3..11 outside it. Example: outside the box at zoom 11,
    // delta +1 gives 12, which is clamped back to 11, leaving the coordinates and the zoom as
    // before; at zoom 3, delta -1 likewise stays at 3.
    val zoom = (centre.value.zoom + delta).coerceIn(
        3,
        if (-33.8 <= latitude && latitude <= 5.4 && -74.1 <= longitude && longitude <= -28.6) 18 else 11
    )
    val next = MapPoint(current.latitude, current.longitude, zoom)
    // The callbacks fire only when the new point differs from the current one under MapPoint's
    // equality, so a clamped no-op reports nothing.
    if (next != centre.value) {
        onCentreChange(next)
        onZoom()
    }
}

/** Shown while [userId] shares a live location in [roomId], with a way to stop it. */
@Composable
fun LiveLocationBanner(roomId: String, userId: String) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Recomposes whenever the shared list of shares changes; when no share matches this room and
    // user, the function returns before drawing anything.
    val shares by LiveLocationSharing.shares.collectAsState()
    val share = shares.firstOrNull { it.roomId == roomId && it.userId == userId } ?: return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.bannerBackground)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .testTag("live-location-banner"),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        LocationMarker()
        Column(Modifier.weight(1f)) {
            Text(
                stringResource(R.string.bipe_app_location_live_sharing),
                color = colors.textPrimary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium
            )
            // The share's endsAt is read as epoch milliseconds and shown in the device's 12- or
            // 24-hour time format.
            Text(
                stringResource(
                    R.string.bipe_app_location_live_until,
                    DateFormat.getTimeFormat(context).format(Date(share.endsAt))
                ),
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // This stops the share by room only. The coroutine runs in this composition's scope, so it
        // is cancelled if the banner leaves composition first.
        IconButton(onClick = { scope.launch { LiveLocationSharing.stopShare(roomId) } }) {
            Icon(Icons.Outlined.Close, contentDescription = null)
        }
    }
}

/** Shown while [userId] shares a live location in any room. */
@Composable
fun LiveLocationBannerForUser(userId: String) {
    val colors = LocalAppColors.current
    val scope = rememberCoroutineScope()
    val shares by LiveLocationSharing.shares.collectAsState()
    // Matches a share of this user in any room; unlike LiveLocationBanner it shows no end time,
    // because several shares may match.
    if (!shares.any { it.userId == userId }) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.bannerBackground)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .testTag("live-location-banner"),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        LocationMarker()
        Text(
            stringResource(R.string.bipe_app_location_live_sharing),
            Modifier.weight(1f),
            color = colors.textPrimary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyMedium
        )
        // Stops every share of the user at once, not just one room's share.
        IconButton(onClick = { scope.launch { LiveLocationSharing.stopSharesOfUser(userId) } }) {
            Icon(Icons.Outlined.Close, contentDescription = null)
        }
    }
}

/** A shared location opened full screen. */
@Composable
fun LocationMessageCard(
    location: LocationMessage,
    senderName: String,
    timestamp: Long,
    live: LiveLocationMessage? = null,
    onClose: () -> Unit
) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    // Without a live share, the key is the message, so opening another message resets the centre.
    // With a live share, the key is Unit, so live updates to location do not move the map the user
    // is looking at.
    val centre = remember(if (live == null) location else Unit) { mutableStateOf(location.point) }
    val title = if (live == null) {
        // A pin and the sender's own position get different titles; a live share always gets the
        // live title.
        stringResource(if (location.isPin) R.string.bipe_app_location_pinned else R.string.bipe_app_location_current)
    } else {
        stringResource(R.string.bipe_app_location_live_title)
    }
    BackHandler(onBack = onClose)
    Surface(
        modifier = Modifier.fillMaxSize().testTag("location-view"),
        color = colors.background
    ) {
        Column(Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onClose) {
                    Icon(Icons.Outlined.Close, contentDescription = null, tint = colors.textPrimary)
                }
                Column(Modifier.weight(1f)) {
                    Text(title, color = colors.textPrimary, style = MaterialTheme.typography.labelLarge)
                    Text(senderName, color = colors.textSecondary, style = MaterialTheme.typography.bodySmall)
                    Text(
                        DateFormat.getTimeFormat(context).format(Date(timestamp)),
                        color = colors.textSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // The map starts on the message's point, but the marker follows the latest live point
            // when there is one, so it can drift away from the centre.
            LocationMap(
                centre = centre.value,
                onCentreChange = { centre.value = it },
                place = live?.location?.point ?: location.point,
                modifier = Modifier.weight(1f).fillMaxWidth()
            )
            location.description?.let {
                Text(it, Modifier.padding(12.dp), color = colors.textPrimary, style = MaterialTheme.typography.bodyLarge)
            }
            if (live != null) {
                // Computed from the clock at composition time; unlike the timeline bubble, this
                // view has no ticker, so the text refreshes only when something else recomposes.
                Text(
                    live.describeLiveUntil(context, System.currentTimeMillis()),
                    Modifier.padding(12.dp),
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/** The screen for sending a pinned or a live location to [room]. */
@Composable
fun LocationSendView(room: ChatRoom, session: Session, threadRootId: String?, onClose: () -> Unit) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Idle before any request, Finding while waiting for permission or a fix, Found once the
    // listener reports, and Unavailable on a denied permission or a failed registration.
    val fix = remember { mutableStateOf<LocationFix>(LocationFix.Idle) }
    // Stays at MapPoint.DEFAULT until the first fix arrives or the user moves the map.
    val centre = remember { mutableStateOf(MapPoint.DEFAULT) }
    // Makes only the first fix after a request recentre the map, so later fixes do not pull the
    // view away.
    val centred = remember { mutableStateOf(false) }
    val sending = remember { mutableStateOf(false) }
    // Set by any drag or zoom; once set, sending uses the map centre instead of the own position.
    val pinned = remember { mutableStateOf(false) }
    // A counter used as an effect key: each increment restarts the listener registration below.
    val requests = remember { mutableStateOf(0) }
    val showLiveDialog = remember { mutableStateOf(false) }
    // Disables the duration buttons while a start is in flight, so a second tap cannot start
    // another share.
    val startingLive = remember { mutableStateOf(false) }
    val shares = LiveLocationSharing.shares.collectAsState()
    // Back is ignored while a send or a start is running; otherwise it closes the screen.
    BackHandler(enabled = !sending.value, onBack = onClose)
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        if (granted.values.any { it }) {
            requests.value = requests.value + 1
        } else {
            fix.value = LocationFix.Unavailable
        }
    }
    LaunchedEffect(Unit) {
        // Runs once, when the screen first appears.
        requestLocation(context, launcher, requests, fix)
    }
    // Each new requests value disposes the previous effect, which removes its listener, before a
    // new one registers.
    DisposableEffect(requests.value) {
        val manager = context.getSystemService(LocationManager::class.java)!!
        val listener = LocationListener { found ->
            fix.value = Found(found)
            // Only the first fix after a request moves the centre; it keeps the current zoom.
            if (!centred.value) {
                centre.value = MapPoint(found.latitude, found.longitude, centre.value.zoom)
                centred.value = true
            }
        }
        // At zero, no permission has been confirmed yet, so nothing registers; the listener is
        // still passed to removeUpdates on dispose.
        if (requests.value > 0) {
            fix.value = LocationFix.Finding
            try {
                // Listens on the GPS provider, or the network provider when only coarse permission
                // is held, with no minimum time or distance, delivered on the
                // main looper, so state writes happen on the main thread. Either exception below
                // leaves the state Unavailable instead of Finding.
                val provider = if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER
                manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
            } catch (e: SecurityException) {
                fix.value = LocationFix.Unavailable
            } catch (e: IllegalArgumentException) {
                fix.value = LocationFix.Unavailable
            }
        }
        onDispose { manager.removeUpdates(listener) }
    }
    // Only a Found result carries a position; in every other state the marker and the own-position
    // send path are unavailable.
    val location: Location? = (fix.value as? Found)?.location
    // Idle and Found show no status line.
    val status = when (fix.value) {
        LocationFix.Finding -> stringResource(R.string.bipe_app_location_finding)
        LocationFix.Unavailable -> stringResource(R.string.bipe_app_location_unavailable)
        else -> null
    }
    val myLocationLabel = stringResource(R.string.bipe_app_location_my_location)
    Surface(
        modifier = Modifier.fillMaxSize().testTag("location-send"),
        color = colors.background
    ) {
        Column(Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onClose, enabled = !sending.value) {
                    Icon(Icons.Outlined.Close, contentDescription = null, tint = colors.textPrimary)
                }
            }
            Box(Modifier.weight(1f).fillMaxWidth()) {
                LocationMap(
                    centre = centre.value,
                    onCentreChange = { centre.value = it },
                    place = location?.let { MapPoint(it.latitude, it.longitude, centre.value.zoom) },
                    modifier = Modifier.fillMaxSize(),
                    onZoom = { pinned.value = true }
                )
                if (status != null) {
                    Text(
                        status,
                        Modifier.align(Alignment.TopCenter).padding(12.dp),
                        color = colors.textSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // Clearing both flags lets the next fix recentre the map and makes the send use the
            // own position again.
            TextButton(
                onClick = {
                    pinned.value = false
                    centred.value = false
                    requestLocation(context, launcher, requests, fix)
                }
            ) {
                Text(myLocationLabel)
            }
            TextButton(
                enabled = !sending.value,
                onClick = {
                    // A moved map sends its centre; otherwise the own position and its accuracy.
                    val isPin = pinned.value || location == null
                    val uri = if (isPin) {
                        // A pin carries no accuracy; the own position passes the fix's accuracy
                        // radius in metres.
                        geoUri(centre.value.latitude, centre.value.longitude, null)
                    } else {
                        geoUri(location.latitude, location.longitude, location.accuracy.toDouble())
                    }
                    sending.value = true
                    scope.launch {
                        // sending stays true until this returns, which keeps close, back and send
                        // disabled. The screen closes only on success; on failure it stays open so
                        // the user can try again.
                        val sent = room.sendLocation(uri, isPin, threadRootId)
                        sending.value = false
                        if (sent) onClose()
                    }
                }
            ) {
                Text(stringResource(R.string.bipe_app_location_pinned))
            }
            // At most one live share per room: the button is disabled while this room already has
            // one in the shared list.
            TextButton(
                enabled = !sending.value && shares.value.none { it.roomId == room.roomId },
                onClick = { showLiveDialog.value = true }
            ) {
                Text(stringResource(R.string.bipe_app_location_live_title))
            }
        }
    }
    if (showLiveDialog.value) {
        // There is no confirm button; choosing a duration starts the share directly, and cancel or
        // dismiss only hides the dialog.
        AlertDialog(
            onDismissRequest = { showLiveDialog.value = false },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = { showLiveDialog.value = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.bipe_app_location_live_title)) },
            // One button a duration, in the chooser's minutes or hours.
            text = { Column { LIVE_SHARE_MINUTES.forEach { minutes ->
                TextButton(
                    enabled = !startingLive.value,
                    onClick = {
                        startingLive.value = true
                        sending.value = true
                        scope.launch {
                            // Both flags are cleared and the dialog hidden whatever the result;
                            // the screen closes only when the start succeeds.
                            val started = LiveLocationSharing.start(context, session, room, minutes)
                            startingLive.value = false
                            sending.value = false
                            showLiveDialog.value = false
                            if (started) onClose()
                        }
                    }
                ) {
                    LiveDurationLabel(context, minutes)(this)
                }
            } } }
        )
    }
}

/** Asks for a location permission if none is granted, else starts a new location request. */
fun requestLocation(
    context: Context,
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    requests: MutableState<Int>,
    fix: MutableState<LocationFix>
) {
    // Asks only when neither fine nor coarse location is granted, and then asks for both; the
    // launcher's callback bumps requests or marks the result Unavailable.
    if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
        ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED
    ) {
        // Shows the finding status while the permission dialog is up.
        fix.value = LocationFix.Finding
        launcher.launch(arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"))
        return
    }
    // With a permission already held, the bump re-runs the listener effect, giving a fresh
    // registration even when a listener is already active.
    requests.value = requests.value + 1
}

/** The dot that marks a place on the map. */
@Composable
fun LocationMarker(modifier: Modifier = Modifier) {
    val colors = LocalAppColors.current
    // A 20 dp dot in the accent colour with a 3 dp ring in the surface colour, so it stands out on
    // any tile.
    Box(
        modifier
            .size(20.dp)
            .shadow(2.dp, CircleShape)
            .background(colors.accent, CircleShape)
            .border(3.dp, colors.surface, CircleShape)
    )
}

/** The map tiles around [centre]. */
@Composable
fun LocationMapContentView(centre: MapPoint, modifier: Modifier) {
    val colors = LocalAppColors.current
    val darkTheme = isSystemInDarkTheme()
    // BoxWithConstraints hands the measured maximum width and height to MapTileLayer, together
    // with the dark-theme flag.
    BoxWithConstraints(
        modifier = modifier.clipToBounds().background(colors.mapBackground),
        contentAlignment = Alignment.Center
    ) {
        MapTileLayer(centre, darkTheme, colors, maxWidth, maxHeight)
    }
}

/** The live location bubble in the timeline. */
@Composable
fun LiveLocationMessageView(live: LiveLocationMessage, onOpenFull: () -> Unit) {
    val location = live.location
    val colors = LocalAppColors.current
    val context = LocalContext.current
    // Epoch milliseconds, refreshed each second, so the marker dims and the remaining time counts
    // down while the bubble is shown.
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Keeps the remaining time and the expiry current.
    LaunchedEffect(Unit) {
        // Runs until the bubble leaves composition, which cancels the effect's coroutine.
        while (true) {
            delay(1_000L)
            now = System.currentTimeMillis()
        }
    }
    val title = stringResource(R.string.bipe_app_location_live_title)
    Column(
        modifier = Modifier.width(260.dp).testTag("location-view"),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Opening full screen is disabled until a first location has arrived.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(4f / 3f)
                .clip(RoundedCornerShape(12.dp))
                .background(colors.mapBackground)
                .clickable(enabled = location != null, onClickLabel = title, onClick = onOpenFull)
                .semantics { contentDescription = title },
            contentAlignment = Alignment.Center
        ) {
            if (location != null) {
                LocationMapContentView(location.point, Modifier.fillMaxSize())
                // The map is centred on the location, so the marker sits in the middle. It is
                // fully opaque only while the live flag is set and the clock is still before
                // endsAt; otherwise it is drawn at half opacity.
                LocationMarker(Modifier.alpha(if (live.isLiveFlag && now < live.endsAt) 1.0f else 0.5f))
            } else {
                // Shown instead of the map while the share has no location yet.
                Text(
                    stringResource(R.string.bipe_app_location_live_waiting),
                    Modifier.padding(12.dp),
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        Text(title, color = colors.textPrimary, style = MaterialTheme.typography.labelLarge)
        // Recomputed from now on each tick, so the remaining time stays current.
        Text(live.describeLiveUntil(context, now), color = colors.textSecondary, style = MaterialTheme.typography.bodySmall)
    }
}

/** The bubble of a location message: one fixed point, named or not. */
@Composable
fun LocationMessageView(location: LocationMessage, onOpenFull: () -> Unit) {
    val colors = LocalAppColors.current
    // Same title choice as the full-screen card: a pin and the sender's own position get different
    // titles.
    val title = stringResource(if (location.isPin) R.string.bipe_app_location_pinned else R.string.bipe_app_location_current)
    Column(
        modifier = Modifier.width(260.dp).testTag("location-view"),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(4f / 3f)
                .clip(RoundedCornerShape(12.dp))
                .clickable(onClickLabel = title, onClick = onOpenFull)
                .semantics { contentDescription = title },
            contentAlignment = Alignment.Center
        ) {
            // The map is centred on the point, so the marker, drawn without an offset, marks it.
            LocationMapContentView(location.point, Modifier.fillMaxSize())
            LocationMarker()
        }
        Text(title, color = colors.textPrimary, style = MaterialTheme.typography.labelLarge)
        val description = location.description
        // The description is optional; without one, the bubble shows only the map and the title.
        if (description != null) {
            Text(description, color = colors.textPrimary, style = MaterialTheme.typography.bodyLarge)
        }
    }
}
