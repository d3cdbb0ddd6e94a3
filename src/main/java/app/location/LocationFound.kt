/*
 * Wraps a location that was obtained as one kind of location result.
 */
package app.location

import android.location.Location

internal data class Found(val location: Location) : LocationResult
