/*
 * Callback interface whose onUpdate receives a GeneratedQrLoginProgress state.
 */
package org.gallarel.rustcomponents.sdk

interface GeneratedQrLoginProgressListener {
    fun `onUpdate`(`state`: GeneratedQrLoginProgress)

    companion object
}
