/*
 * Pairs a current count with a total, both unsigned 64-bit values.
 */
package org.gallarel.rustcomponents.sdk

data class TransmissionProgress (
    var `current`: ULong,
    var `total`: ULong
) {
    companion object
}
