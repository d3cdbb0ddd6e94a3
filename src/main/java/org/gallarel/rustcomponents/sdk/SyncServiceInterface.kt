/*
 * Sync service operations: start, stop and expireSessions suspend, while state registers an
 * observer and returns a TaskHandle.
 */
package org.gallarel.rustcomponents.sdk

interface SyncServiceInterface {
    fun `roomListService`(): RoomListService

    suspend fun `start`()

    suspend fun `stop`()

    fun `state`(`listener`: SyncServiceStateObserver): TaskHandle

    suspend fun `expireSessions`()

    companion object
}
