/*
 * A callback that receives a SpaceRoom, which may be null.
 */
package org.gallarel.rustcomponents.sdk

interface SpaceRoomListSpaceListener {
    fun `onUpdate`(`space`: SpaceRoom?)

    companion object
}
