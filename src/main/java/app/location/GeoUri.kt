/*
 * Reads and writes `geo:` URIs and turns the SDK's location contents into map messages.
 * parseGeoUri feeds toLocation and toLiveLocation, which clamp the zoom and drop blank
 * descriptions. worldPixel places a point on the Web Mercator pixel grid, and pixelDelta uses it
 * to measure one point against another.
 */
package app.location

import java.util.Locale
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import org.gallarel.rustcomponents.sdk.AssetType
import org.gallarel.rustcomponents.sdk.BeaconInfo
import org.gallarel.rustcomponents.sdk.LiveLocationContent
import org.gallarel.rustcomponents.sdk.LocationContent
import app.location.MapOffset as PixelOffset

/** The point written as a `geo:` URI, with the accuracy radius when there is one. */
fun geoUri(latitude: Double, longitude: Double, uncertainty: Double?): String {
    // Locale.ROOT keeps the decimal separator a dot on any device locale, e.g. 52.1, 4.3 gives
    // "geo:52.100000,4.300000".
    val uri = "geo:" + String.format(Locale.ROOT, "%.6f", latitude) + "," + String.format(Locale.ROOT, "%.6f", longitude)
    // The radius is rounded to whole units, so 12.6 gives ";u=13"; a null, zero or negative radius
    // is left out.
    return if (uncertainty != null && uncertainty > 0.0) uri + ";u=" + uncertainty.roundToInt() else uri
}

fun toLiveLocation(content: LiveLocationContent): LiveLocationMessage {
    // Only the first beacon is read. With no beacon or an unreadable URI the location stays null,
    // but the message still carries its expiry and live flag.
    val info: BeaconInfo? = content.locations.firstOrNull()
    var location: LocationMessage? = null
    if (info != null) {
        val description = info.description
        val point = parseGeoUri(info.geoUri)
        if (point != null) {
            val latitude = point.first
            val longitude = point.second
            // The fixed zoom 15 is capped at 18 inside the coordinate box and 11 outside it, so it
            // stays 15 inside and becomes 11 outside.
            val zoom = 15.coerceIn(
                3,
                if (-33.8 <= latitude && latitude <= 5.4 && -74.1 <= longitude && longitude <= -28.6) 18 else 11
            )
            location = LocationMessage(
                MapPoint(latitude, longitude, zoom),
                false,
                if (description != null && !description.isBlank()) description else null
            )
        }
    }
    // The expiry is the start timestamp plus the timeout.
    return LiveLocationMessage(location, (content.ts + content.timeoutMs).toLong(), content.isLive)
}

fun toLocation(content: LocationContent): LocationMessage? {
    val point = parseGeoUri(content.geoUri) ?: return null
    val latitude = point.first
    val longitude = point.second
    // A missing zoom defaults to 15 before the same cap, so zoom 20 outside the box becomes 11.
    val zoom = content.zoomLevel?.toInt() ?: 15
    val mapPoint = MapPoint(
        latitude,
        longitude,
        zoom.coerceIn(
            3,
            if (-33.8 <= latitude && latitude <= 5.4 && -74.1 <= longitude && longitude <= -28.6) 18 else 11
        )
    )
    val isPin = content.asset == AssetType.PIN
    val description = content.description
    return LocationMessage(mapPoint, isPin, if (description != null && !description.isBlank()) description else null)
}

/** Where [place] sits relative to [centre], in map pixels at the centre's zoom. */
fun pixelDelta(place: MapPoint, centre: MapPoint): PixelOffset {
    val zoom = centre.zoom
    val from = worldPixel(place.latitude, place.longitude, zoom)
    val to = worldPixel(centre.latitude, centre.longitude, zoom)
    // A positive x is east of the centre and a positive y is south of it, because the y pixel
    // grows as latitude falls.
    return PixelOffset(from.x - to.x, from.y - to.y)
}

/** Pull the point out of a `geo:lat,lon[,alt][;params]` URI. */
fun parseGeoUri(uri: String): Pair<Double, Double>? {
    val trimmed = uri.trim().toString()
    if (trimmed.lowercase(Locale.ROOT).startsWith("geo:")) {
        val rest = trimmed.substring(4)
        // Parameters after ';' and a query after '?' are dropped. An optional altitude passes, but
        // four or more parts are rejected.
        val beforeParams = rest.substringBefore(';', rest)
        val parts = beforeParams.substringBefore('?', beforeParams).split(',')
        val size = parts.size
        if (2 <= size && size < 4) {
            val latitude = parts[0].trim().toDoubleOrNull()
            if (latitude != null) {
                val longitude = parts[1].trim().toDoubleOrNull()
                if (longitude != null) {
                    if (-90.0 <= latitude && latitude <= 90.0 && -180.0 <= longitude && longitude <= 180.0) {
                        return Pair(latitude, longitude)
                    }
                }
            }
        }
    }
    return null
}

/** The Web Mercator pixel a point lands on at a zoom level, with 512-pixel tiles. */
fun worldPixel(latitude: Double, longitude: Double, zoom: Int): PixelOffset {
    // The world is 512 pixels wide at zoom 0 and doubles per level. At zoom 0 the point 0,0 lands
    // on (256, 256).
    val world = 2.0.pow(zoom) * 512.0
    // Clamping the latitude keeps the logarithm finite at the poles.
    val sinLatitude = sin(latitude.coerceIn(-85.05112878, 85.05112878) * PI / 180)
    return PixelOffset(
        (longitude + 180) / 360 * world,
        (0.5 - ln((1 + sinLatitude) / (1 - sinLatitude)) / (4 * PI)) * world
    )
}
