/*
 * One reaction sender: the sender ID string and an unsigned ULong timestamp.
 */
package org.gallarel.rustcomponents.sdk

data class ReactionSenderData (
    var `senderId`: String,
    var `timestamp`: ULong
) {
    companion object
}
