/*
 * Member iterator contract: len reports a count and nextChunk returns a list or null.
 */
package org.gallarel.rustcomponents.sdk

interface RoomMembersIteratorInterface {
    fun `len`(): UInt

    fun `nextChunk`(`chunkSize`: UInt): List<RoomMember>?

    companion object
}
