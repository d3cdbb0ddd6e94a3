package app.location

import app.location.LiveLocationSharing.stopShare
import app.location.LiveLocationSharing.stopSharesOfUser

/** Runs one of the share operations on [key], chosen by [kind]. */
internal class LocationCoroutine(private val kind: Int, private val key: String) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** The form a coroutine builder is handed, with the completion it ignores. */
    constructor(kind: Int, key: String, completion: kotlin.coroutines.Continuation<*>?) : this(kind, key)


  /** Run the op. */
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
    // Only kind 1 calls stopSharesOfUser; any other value, including an unknown one, calls
    // stopShare.
    when (kind) {
      0 -> stopShare(key)
      1 -> stopSharesOfUser(key)
      else -> stopShare(key)
    }
  }
}
