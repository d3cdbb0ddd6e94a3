/*
 * Callback interface whose onUpdate receives a GrantQrLoginProgress state.
 */
package org.gallarel.rustcomponents.sdk

interface GrantQrLoginProgressListener {
    fun `onUpdate`(`state`: GrantQrLoginProgress)

    companion object
}
