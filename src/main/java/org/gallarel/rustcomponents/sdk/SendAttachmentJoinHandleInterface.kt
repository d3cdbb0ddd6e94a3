/*
 * join may throw RoomException; cancel also suspends but declares no exception.
 */
package org.gallarel.rustcomponents.sdk

interface SendAttachmentJoinHandleInterface {
    @Throws(RoomException::class)
    suspend fun `join`()

    suspend fun `cancel`()

    companion object
}
