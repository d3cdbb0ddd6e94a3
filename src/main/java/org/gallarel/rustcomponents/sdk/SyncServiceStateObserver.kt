/*
 * Callback given to SyncServiceInterface.state; onUpdate receives a SyncServiceState.
 */
package org.gallarel.rustcomponents.sdk

interface SyncServiceStateObserver {
    fun `onUpdate`(`state`: SyncServiceState)

    companion object
}
