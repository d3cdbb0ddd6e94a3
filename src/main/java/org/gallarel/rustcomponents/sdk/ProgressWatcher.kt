/*
 * Callback interface with one method, transmissionProgress, which receives a TransmissionProgress
 * value.
 */
package org.gallarel.rustcomponents.sdk

interface ProgressWatcher {
    fun `transmissionProgress`(`progress`: TransmissionProgress)

    companion object
}
