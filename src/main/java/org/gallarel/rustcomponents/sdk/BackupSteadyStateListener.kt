/*
 * A callback interface whose single onUpdate method receives a BackupUploadState.
 */
package org.gallarel.rustcomponents.sdk

interface BackupSteadyStateListener {
    fun `onUpdate`(`status`: BackupUploadState)

    companion object
}
