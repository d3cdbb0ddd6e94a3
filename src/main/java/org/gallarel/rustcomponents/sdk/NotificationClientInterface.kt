/*
 * Declares notification lookups: a suspending fetch for one room and event ID, a batched
 * suspending fetch returning results keyed by string, and a synchronous room lookup that may
 * return null.
 */
package org.gallarel.rustcomponents.sdk

interface NotificationClientInterface {
    @Throws(ClientException::class)
    suspend fun `getNotification`(`roomId`: String, `eventId`: String): NotificationStatus

    @Throws(ClientException::class)
    suspend fun `getNotifications`(`requests`: List<NotificationItemsRequest>): Map<String, BatchNotificationResult>

    @Throws(ClientException::class)
    fun `getRoom`(`roomId`: String): Room?

    companion object
}
