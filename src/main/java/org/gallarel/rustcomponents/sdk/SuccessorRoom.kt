/*
 * A successor room id with an optional reason.
 */
package org.gallarel.rustcomponents.sdk

data class SuccessorRoom (
    var `roomId`: String,
    var `reason`: String?
) {
    companion object
}
