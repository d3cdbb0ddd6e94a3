/*
 * Declares one suspending call that fetches a thumbnail of a MediaSource at a ULong width and
 * height and may throw ClientException.
 */
package org.gallarel.rustcomponents.sdk

interface MediaFetcherInterface {
    @Throws(ClientException::class)
    suspend fun `fetchMediaThumbnail`(`source`: MediaSource, `width`: ULong, `height`: ULong): ByteArray

    companion object
}
