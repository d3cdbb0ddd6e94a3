/*
 * Live location data: a live flag, timestamp and timeout as unsigned longs, an optional asset
 * type, and a list of beacons.
 */
package org.gallarel.rustcomponents.sdk

data class LiveLocationContent (
    var `description`: String?,
    var `isLive`: Boolean,
    var `ts`: ULong,
    var `timeoutMs`: ULong,
    var `assetType`: AssetType?,
    var `locations`: List<BeaconInfo>
) {
    companion object
}
