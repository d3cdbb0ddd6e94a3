/*
 * Tallies unable-to-decrypt reports in private preferences: JSON counts per cause, the last
 * report's time, and a count of reports that carry a decrypt time.
 */
package app.verification

import android.content.Context
import android.content.SharedPreferences
import java.time.Instant
import org.json.JSONObject
import org.gallarel.rustcomponents.sdk.UnableToDecryptDelegate
import org.gallarel.rustcomponents.sdk.UnableToDecryptInfo

class UnableToDecryptReporter(context: Context) : UnableToDecryptDelegate {
  private val prefs: SharedPreferences = context.applicationContext.getSharedPreferences("bipe_utd", Context.MODE_PRIVATE)

  override fun onUtd(info: UnableToDecryptInfo) {
    // One lock shared by every instance keeps concurrent read-modify-write updates from losing
    // counts.
    synchronized(lock) {
      val map = JSONObject(prefs.getString("counts", null) ?: "{}")
      val key = info.cause.name
      // A new cause reads as 0, so its first report stores 1.
      map.put(key, map.optInt(key) + 1)
      val editor = prefs.edit()
        .putString("counts", map.toString())
        .putString("last", Instant.now().toString())
      if (info.timeToDecryptMs != null) {
        editor.putInt("late", prefs.getInt("late", 0) + 1)
      }
      editor.apply()
    }
  }

  companion object {
    internal val lock = Any()
  }
}
