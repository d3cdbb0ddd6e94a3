/*
 * Receipt that holds only an optional ULong timestamp, which may be null.
 */
package org.gallarel.rustcomponents.sdk

data class Receipt (
    var `timestamp`: ULong?
) {
    companion object
}
