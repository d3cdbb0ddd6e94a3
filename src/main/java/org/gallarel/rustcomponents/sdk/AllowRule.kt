/*
 * A sealed rule: RoomMembership holds a room id string, and Custom keeps its json as plain text.
 */
package org.gallarel.rustcomponents.sdk

sealed class AllowRule {
    data class RoomMembership(
        val `roomId`: String
    ) : AllowRule() {
        companion object
    }

    data class Custom(
        val `json`: String
    ) : AllowRule() {
        companion object
    }

    companion object
}
