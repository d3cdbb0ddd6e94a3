/*
 * Pairs a notification target with the room list it opens into.
 */
package app.dalbera.model

data class BipeNotificationOpen(val target: BipeNotificationTarget, val destination: RoomListKind)

typealias NotificationOpen = BipeNotificationOpen
