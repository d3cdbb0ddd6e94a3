/*
 * Declares suspending abort, which returns a Boolean, and tryResend; both may throw
 * ClientException.
 */
package org.gallarel.rustcomponents.sdk

interface SendHandleInterface {
    @Throws(ClientException::class)
    suspend fun `abort`(): Boolean

    @Throws(ClientException::class)
    suspend fun `tryResend`()

    companion object
}
