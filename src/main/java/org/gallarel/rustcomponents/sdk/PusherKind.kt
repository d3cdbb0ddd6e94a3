/*
 * Pusher kind: Http carries one HttpPusherData value, while Email is a singleton with no data.
 */
package org.gallarel.rustcomponents.sdk

sealed class PusherKind {
    data class Http(
        val `data`: HttpPusherData
    ) : PusherKind() {
        companion object
    }

    object Email : PusherKind()

    companion object
}
