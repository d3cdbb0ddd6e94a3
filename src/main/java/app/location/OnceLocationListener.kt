/*
 * Passes only the first location update to the callback, then ignores the rest.
 */
package app.location

import android.location.Location
import android.location.LocationListener
import kotlin.jvm.internal.Ref

class OnceLocationListener(
    private val called: Ref.BooleanRef,
    private val callback: (Location?) -> Unit,
) : LocationListener {
    override fun onLocationChanged(location: Location) {
        // Sharing the BooleanRef lets another consumer and this listener fire the callback once
        // between them.
        if (called.element) {
            return
        }
        called.element = true
        callback(location)
    }
}
