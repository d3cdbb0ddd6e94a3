/*
 * Passes only the first delivered location, possibly null, to the callback.
 */
package app.location

import android.location.Location
import kotlin.jvm.internal.Ref
import java.util.function.Consumer

class OnceLocationConsumer(
    private val called: Ref.BooleanRef,
    private val callback: (Location?) -> Unit,
) : Consumer<Location?> {
    override fun accept(location: Location?) {
        // The flag is shared, so any other holder of this BooleanRef also blocks later calls.
        if (called.element) {
            return
        }
        called.element = true
        callback(location)
    }
}
