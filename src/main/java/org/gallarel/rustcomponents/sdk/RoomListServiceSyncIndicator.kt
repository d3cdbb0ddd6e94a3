/*
 * Two values, SHOW or HIDE, delivered to sync-indicator listeners through onUpdate.
 */
package org.gallarel.rustcomponents.sdk

enum class RoomListServiceSyncIndicator {
    SHOW,
    HIDE;

    companion object
}
