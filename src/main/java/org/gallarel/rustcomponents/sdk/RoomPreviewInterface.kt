/*
 * info is synchronous; inviter, leave and forget suspend, and only inviter declares no
 * ClientException.
 */
package org.gallarel.rustcomponents.sdk

interface RoomPreviewInterface {
    @Throws(ClientException::class)
    fun `info`(): RoomPreviewInfo

    suspend fun `inviter`(): RoomMember?

    @Throws(ClientException::class)
    suspend fun `leave`()

    @Throws(ClientException::class)
    suspend fun `forget`()

    companion object
}
