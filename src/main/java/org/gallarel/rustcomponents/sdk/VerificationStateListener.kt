/*
 * Receives a VerificationState through onUpdate; implementations return nothing.
 */
package org.gallarel.rustcomponents.sdk

interface VerificationStateListener {
    fun `onUpdate`(`status`: VerificationState)

    companion object
}
