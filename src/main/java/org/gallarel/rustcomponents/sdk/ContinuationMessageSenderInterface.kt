/*
 * Two suspend calls, confirm with a String and cancel, both declaring HumanQrGrantLoginException
 * for Java callers.
 */
package org.gallarel.rustcomponents.sdk

interface ContinuationMessageSenderInterface {
    @Throws(HumanQrGrantLoginException::class)
    suspend fun `confirm`(`content`: String)

    @Throws(HumanQrGrantLoginException::class)
    suspend fun `cancel`()

    companion object
}
