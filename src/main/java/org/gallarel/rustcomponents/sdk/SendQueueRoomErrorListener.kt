/*
 * An error callback that receives a room id and its ClientException.
 */
package org.gallarel.rustcomponents.sdk

interface SendQueueRoomErrorListener {
    fun `onError`(`roomId`: String, `error`: ClientException)

    companion object
}
