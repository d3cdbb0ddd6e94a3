/*
 * These are the five states passed to SyncServiceStateObserver.onUpdate.
 */
package org.gallarel.rustcomponents.sdk

enum class SyncServiceState {
    IDLE,
    RUNNING,
    TERMINATED,
    ERROR,
    OFFLINE;

    companion object
}
