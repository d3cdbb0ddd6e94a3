/*
 * A callback that receives a list of SpaceFilterUpdate values.
 */
package org.gallarel.rustcomponents.sdk

interface SpaceServiceSpaceFiltersListener {
    fun `onUpdate`(`filterUpdates`: List<SpaceFilterUpdate>)

    companion object
}
