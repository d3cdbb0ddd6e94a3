/*
 * Callback that takes a ByteArray and returns the signed result as another ByteArray.
 */
package org.gallarel.rustcomponents.sdk

interface RawX509Signer {
    fun `sign`(`data`: ByteArray): ByteArray

    companion object
}
