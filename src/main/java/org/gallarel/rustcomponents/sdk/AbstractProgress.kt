/*
 * Progress as two unsigned counts: current out of total.
 */
package org.gallarel.rustcomponents.sdk

data class AbstractProgress (
    var `current`: ULong,
    var `total`: ULong
) {
    companion object
}
