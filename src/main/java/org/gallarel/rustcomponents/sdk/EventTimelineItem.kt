/*
 * Holds one timeline event's data and releases it through destroy, which hands every one of its
 * seventeen properties, including the nullable and primitive ones, to Disposable.destroy.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_ui.EventItemOrigin

/**
 * As a data class with var properties, equals, hashCode and copy cover all seventeen fields, and
 * any field can be reassigned after construction.
 */
data class EventTimelineItem (
    var isRemote: kotlin.Boolean, 
    var eventOrTransactionId: EventOrTransactionId, 
    var sender: kotlin.String, 
    var senderProfile: ProfileDetails, 
    var forwarder: kotlin.String?, 
    var forwarderProfile: ProfileDetails?, 
    var isOwn: kotlin.Boolean, 
    var isEditable: kotlin.Boolean, 
    var content: TimelineItemContent, 
    var eventTypeRaw: kotlin.String?, 
    var timestamp: kotlin.ULong, 
    var localSendState: org.gallarel.rustcomponents.sdk.EventSendState?, 
    var localCreatedAt: kotlin.ULong?, 
    var readReceipts: kotlin.collections.Map<kotlin.String, Receipt>, 
    var origin: EventItemOrigin?, 
    var canBeRepliedTo: kotlin.Boolean, 
    var lazyProvider: LazyTimelineItemProvider
) : Disposable {
    override fun destroy() {
        // Fields go in declaration order, and a property added to the constructor is not passed on
        // unless it is also added to this call.
        Disposable.destroy(
            this.isRemote, 
            this.eventOrTransactionId, 
            this.sender, 
            this.senderProfile, 
            this.forwarder, 
            this.forwarderProfile, 
            this.isOwn, 
            this.isEditable, 
            this.content, 
            this.eventTypeRaw, 
            this.timestamp, 
            this.localSendState, 
            this.localCreatedAt, 
            this.readReceipts, 
            this.origin, 
            this.canBeRepliedTo, 
            this.lazyProvider
        )
    }
    companion object
}
