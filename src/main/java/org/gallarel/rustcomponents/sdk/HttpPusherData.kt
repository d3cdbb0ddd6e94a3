/*
 * Data holder for an HTTP pusher: a required URL, plus an optional format and an optional default
 * payload.
 */
package org.gallarel.rustcomponents.sdk

data class HttpPusherData (
    var `url`: String,
    var `format`: PushFormat?,
    var `defaultPayload`: String?
) {
    companion object
}
