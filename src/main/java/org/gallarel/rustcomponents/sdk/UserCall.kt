/*
 * Records an optional call-join timestamp as an unsigned 64-bit value.
 */
package org.gallarel.rustcomponents.sdk

data class UserCall (
    var `callJoinedTs`: ULong?
) {
    companion object
}
