/*
 * One user's live location share: an optional last location and a live flag.
 */
package org.gallarel.rustcomponents.sdk

data class LiveLocationShare (
    var `userId`: String,
    var `lastLocation`: BeaconInfo?,
    var `isLive`: Boolean
) {
    companion object
}
