/*
 * An interface for a suspending send of one unsigned byte, which may throw
 * HumanQrGrantLoginException.
 */
package org.gallarel.rustcomponents.sdk

interface CheckCodeSenderInterface {
    @Throws(HumanQrGrantLoginException::class)
    suspend fun `send`(`code`: UByte)

    companion object
}
