/*
 * Callback given to syncIndicator(); onUpdate receives SHOW or HIDE.
 */
package org.gallarel.rustcomponents.sdk

interface RoomListServiceSyncIndicatorListener {
    fun `onUpdate`(`syncIndicator`: RoomListServiceSyncIndicator)

    companion object
}
