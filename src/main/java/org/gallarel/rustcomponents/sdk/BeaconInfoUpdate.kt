/*
 * A mutable record holding a room id, an event id and a live flag.
 */
package org.gallarel.rustcomponents.sdk

data class BeaconInfoUpdate (
    var `roomId`: String,
    var `eventId`: String,
    var `live`: Boolean
) {
    companion object
}
