/*
 * Gets one UnableToDecryptInfo per onUtd call.
 */
package org.gallarel.rustcomponents.sdk

interface UnableToDecryptDelegate {
    fun `onUtd`(`info`: UnableToDecryptInfo)

    companion object
}
