/*
 * Chooses between a multiple-process setup and a single-process setup, and the single-process case
 * carries a SyncService.
 */
package org.gallarel.rustcomponents.sdk

sealed class NotificationProcessSetup {
    object MultipleProcesses : NotificationProcessSetup()

    data class SingleProcess(
        val `syncService`: SyncService
    ) : NotificationProcessSetup() {
        companion object
    }

    companion object
}
