/*
 * Callback interface whose single onUpdate method receives a QrLoginProgress state.
 */
package org.gallarel.rustcomponents.sdk

interface QrLoginProgressListener {
    fun `onUpdate`(`state`: QrLoginProgress)

    companion object
}
