package app.location

import kotlinx.coroutines.delay
import app.location.LiveLocationSharing.lastLocation
import app.location.LiveLocationSharing.onLocationUpdate

/** Waits [intervalMillis], then handles the last known location again, if there is one. */
internal class LocationPollingJob(private val intervalMillis: Long) {
  suspend fun poll() {
    delay(intervalMillis)
    // If there is no fix yet, nothing is called; otherwise the same fix is handled again.
    lastLocation?.let { onLocationUpdate(it) }
  }
}
