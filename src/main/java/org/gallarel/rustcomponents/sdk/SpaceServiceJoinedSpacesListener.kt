/*
 * A callback that receives a list of SpaceListUpdate values for joined spaces.
 */
package org.gallarel.rustcomponents.sdk

interface SpaceServiceJoinedSpacesListener {
    fun `onUpdate`(`roomUpdates`: List<SpaceListUpdate>)

    companion object
}
