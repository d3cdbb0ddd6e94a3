/*
 * Declares a suspending join, which may throw RoomException, and a suspending cancel.
 */
package org.gallarel.rustcomponents.sdk

interface SendGalleryJoinHandleInterface {
    @Throws(RoomException::class)
    suspend fun `join`()

    suspend fun `cancel`()

    companion object
}
