/*
 * Callback interface whose onUpdate receives a GrantGeneratedQrLoginProgress state.
 */
package org.gallarel.rustcomponents.sdk

interface GrantGeneratedQrLoginProgressListener {
    fun `onUpdate`(`state`: GrantGeneratedQrLoginProgress)

    companion object
}
