/*
 * A mutable beacon record: a geoUri string, an unsigned ts and an optional description.
 */
package org.gallarel.rustcomponents.sdk

data class BeaconInfo (
    var `geoUri`: String,
    var `ts`: ULong,
    var `description`: String?
) {
    companion object
}
