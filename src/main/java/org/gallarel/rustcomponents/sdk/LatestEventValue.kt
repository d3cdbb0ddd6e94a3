/*
 * Sealed latest-event state: None when there is no event; Remote for a received event with sender,
 * own flag, profile and content; RemoteInvite for an invite; and Local for an event created here.
 */
package org.gallarel.rustcomponents.sdk

sealed class LatestEventValue {
    object None : LatestEventValue()

    data class Remote(
        val `timestamp`: ULong,
        val `sender`: String,
        val `isOwn`: Boolean,
        val `profile`: ProfileDetails,
        val `content`: TimelineItemContent
    ) : LatestEventValue() {
        companion object
    }

    /**
     * Unlike the other variants, this one has a nullable inviter, but its inviterProfile is still
     * required.
     */
    data class RemoteInvite(
        val `timestamp`: ULong,
        val `inviter`: String?,
        val `inviterProfile`: ProfileDetails
    ) : LatestEventValue() {
        companion object
    }

    data class Local(
        val `timestamp`: ULong,
        val `sender`: String,
        val `profile`: ProfileDetails,
        val `content`: TimelineItemContent,
        val `isSending`: Boolean
    ) : LatestEventValue() {
        companion object
    }

    companion object
}
