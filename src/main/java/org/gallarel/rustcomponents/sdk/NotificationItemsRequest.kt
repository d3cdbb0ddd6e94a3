/*
 * Requests notifications in one room, given as a room ID and a list of event IDs.
 */
package org.gallarel.rustcomponents.sdk

data class NotificationItemsRequest (
    var `roomId`: String,
    var `eventIds`: List<String>
) {
    companion object
}
