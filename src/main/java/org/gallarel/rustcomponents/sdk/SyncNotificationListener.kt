/*
 * A callback that receives a notification item and its room id.
 */
package org.gallarel.rustcomponents.sdk

interface SyncNotificationListener {
    fun `onNotification`(`notification`: NotificationItem, `roomId`: String)

    companion object
}
