/*
 * Callback that receives the current list of live location shares on each update.
 */
package org.gallarel.rustcomponents.sdk

interface LiveLocationsListener {
    fun `onUpdate`(`liveLocations`: List<LiveLocationShare>)

    companion object
}
