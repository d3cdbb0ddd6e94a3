/*
 * Immutable value pairing a map point with a pin flag and optional description.
 */
package app.location

data class LocationMessage(
    val point: MapPoint,
    val isPin: Boolean,
    val description: String?,
)
