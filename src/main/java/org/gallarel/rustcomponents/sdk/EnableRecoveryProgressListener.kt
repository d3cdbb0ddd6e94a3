/*
 * A single callback taking an EnableRecoveryProgress; Encryption.enableRecovery accepts one.
 */
package org.gallarel.rustcomponents.sdk

interface EnableRecoveryProgressListener {
    fun `onUpdate`(`status`: EnableRecoveryProgress)

    companion object
}
