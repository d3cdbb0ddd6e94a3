package app.location

import app.location.LiveLocationSharing.stopShare
import app.location.LiveLocationSharing.stopSharesOfUser

/** Runs one of the share operations on [key], chosen by [kind]. */
internal class LocationCoroutine(private val kind: Int, private val key: String) {

  /** Run the op. */
  suspend fun run() {
    // Only kind 1 calls stopSharesOfUser; any other value, including an unknown one, calls
    // stopShare.
    when (kind) {
      0 -> stopShare(key)
      1 -> stopSharesOfUser(key)
      else -> stopShare(key)
    }
  }
}
