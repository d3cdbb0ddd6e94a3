/*
 * TaskHandle implements this and forwards cancel and isFinished to its native handle.
 */
package org.gallarel.rustcomponents.sdk

interface TaskHandleInterface {
    fun `cancel`()

    fun `isFinished`(): Boolean

    companion object
}
