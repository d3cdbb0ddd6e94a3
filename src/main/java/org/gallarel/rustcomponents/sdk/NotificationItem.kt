/*
 * Gathers one notification's event, sender and room info, the optional noisy, mention, thread and
 * action data, and the raw event string.
 */
package org.gallarel.rustcomponents.sdk

data class NotificationItem (
    var `event`: NotificationEvent,
    var `senderInfo`: NotificationSenderInfo,
    var `roomInfo`: NotificationRoomInfo,
    var `isNoisy`: Boolean?,
    var `hasMention`: Boolean?,
    var `threadId`: String?,
    var `actions`: List<Action>?,
    var `rawEvent`: String
) {
    companion object
}
