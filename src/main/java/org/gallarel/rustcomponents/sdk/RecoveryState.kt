/*
 * Recovery state in four values, UNKNOWN, ENABLED, DISABLED and INCOMPLETE; RecoveryStateListener
 * receives one per update.
 */
package org.gallarel.rustcomponents.sdk

enum class RecoveryState {
    UNKNOWN,
    ENABLED,
    DISABLED,
    INCOMPLETE;

    companion object
}
