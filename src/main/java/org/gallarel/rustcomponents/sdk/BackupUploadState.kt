/*
 * Sealed upload progress: Waiting, Error and Done are singletons, while Uploading carries
 * backedUpCount and totalCount as unsigned ints.
 */
package org.gallarel.rustcomponents.sdk

sealed class BackupUploadState {
    object Waiting : BackupUploadState()

    data class Uploading(
        val `backedUpCount`: UInt,
        val `totalCount`: UInt
    ) : BackupUploadState() {
        companion object
    }

    object Error : BackupUploadState()

    object Done : BackupUploadState()

    companion object
}
