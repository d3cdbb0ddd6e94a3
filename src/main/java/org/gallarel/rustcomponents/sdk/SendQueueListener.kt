/*
 * A callback that receives a room id and the ClientException reported for that room.
 */
package org.gallarel.rustcomponents.sdk

interface SendQueueListener {
    fun `onUpdate`(`roomId`: String, `error`: ClientException)

    companion object
}
