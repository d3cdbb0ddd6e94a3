/*
 * Callback interface whose onUpdate method receives a RecoveryState value.
 */
package org.gallarel.rustcomponents.sdk

interface RecoveryStateListener {
    fun `onUpdate`(`status`: RecoveryState)

    companion object
}
