/*
 * Callback whose onChange gets a RoomAccountDataEvent paired with a room id string.
 */
package org.gallarel.rustcomponents.sdk

interface RoomAccountDataListener {
    fun `onChange`(`event`: RoomAccountDataEvent, `roomId`: String)

    companion object
}
