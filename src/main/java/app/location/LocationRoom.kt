package app.location

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.dalbera.ui.BipeColors
import app.matrix.AccountSession
import app.timeline.RoomTimelineViewModel
import chat.bipe.app.R
import kotlin.math.floor
import org.gallarel.rustcomponents.sdk.AssetType

/** The live share's lengths that the location screen offers, in minutes. */
internal val LIVE_SHARE_MINUTES = listOf(15, 60, 480)

// The location views' names for the palette's roles.
internal val BipeColors.surface: Color get() = surfaceBase
internal val BipeColors.background: Color get() = surfaceBase
internal val BipeColors.mapBackground: Color get() = surfaceSunken
internal val BipeColors.bannerBackground: Color get() = accentWash
internal val BipeColors.textPrimary: Color get() = inkPrimary
internal val BipeColors.textSecondary: Color get() = inkSecondary
internal val BipeColors.divider: Color get() = lineSubtle
internal val BipeColors.accent: Color get() = accentFill

/**
 * Sends the point of [geoUri] to the room's timeline (a thread's, when the room is opened on one): a pin
 * picked on the map, or the sender's own position. False when there is no timeline or the send fails.
 */
suspend fun RoomTimelineViewModel.sendLocation(geoUri: String, isPin: Boolean, threadRootId: String?): Boolean {
    val timeline = timeline ?: return false
    val body = appContext.getString(R.string.bipe_app_location_body, geoUri)
    return runCatching { timeline.sendLocation(body, geoUri, null, null, if (isPin) AssetType.PIN else AssetType.SENDER, null) }.isSuccess
}

/** Starts a live share of [minutes] in the room of [room]; false when the room isn't loaded or the share can't start. */
suspend fun LiveLocationSharing.start(context: Context, session: AccountSession, room: RoomTimelineViewModel, minutes: Int): Boolean {
    val sdkRoom = room.room ?: return false
    return runCatching { startShare(context, session, sdkRoom, minutes) }.isSuccess
}

/**
 * The map's tiles around [centre], [width] by [height]. No tile server is reached: each 512-pixel tile of the
 * Web Mercator grid at the centre's zoom is drawn as a plain square outlined in the palette's line colour.
 */
@Composable
fun MapTileLayer(centre: MapPoint, darkTheme: Boolean, colors: BipeColors, width: Dp, height: Dp) {
    val line = if (darkTheme) colors.lineStrong else colors.lineSubtle
    Canvas(Modifier.size(width, height)) {
        val middle = worldPixel(centre.latitude, centre.longitude, centre.zoom)
        val left = middle.x - size.width / 2 / density
        val top = middle.y - size.height / 2 / density
        var x = floor(left / 512) * 512
        while (x <= left + size.width / density) {
            val at = ((x - left) * density).toFloat()
            drawLine(line, Offset(at, 0f), Offset(at, size.height))
            x += 512
        }
        var y = floor(top / 512) * 512
        while (y <= top + size.height / density) {
            val at = ((y - top) * density).toFloat()
            drawLine(line, Offset(0f, at), Offset(size.width, at))
            y += 512
        }
    }
}
