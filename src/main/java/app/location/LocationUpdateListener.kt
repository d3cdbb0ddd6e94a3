/*
 * Saves each new location fix as the shared last location, then handles it in a coroutine on the
 * shared scope.
 */
package app.location

import android.location.Location
import android.location.LocationListener
import kotlinx.coroutines.launch
import app.location.LiveLocationSharing.lastLocation
import app.location.LiveLocationSharing.onLocationUpdate
import app.location.LiveLocationSharing.scope

/** Records the latest fix and handles it in the background. */
internal class LocationUpdateListener : LocationListener {
  override fun onLocationChanged(location: Location) {
    // Set before launching, so the polling job can handle it again.
    lastLocation = location
    scope.launch {
      onLocationUpdate(location)
    }
  }
}
