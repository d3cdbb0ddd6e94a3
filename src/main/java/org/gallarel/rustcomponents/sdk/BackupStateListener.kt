/*
 * A callback interface whose single onUpdate method receives a BackupState.
 */
package org.gallarel.rustcomponents.sdk

interface BackupStateListener {
    fun `onUpdate`(`status`: BackupState)

    companion object
}
