/*
 * A backup status enum with seven values; BackupStateListener.onUpdate receives one of them.
 */
package org.gallarel.rustcomponents.sdk

enum class BackupState {
    UNKNOWN,
    CREATING,
    ENABLING,
    RESUMING,
    ENABLED,
    DOWNLOADING,
    DISABLING;

    companion object
}
