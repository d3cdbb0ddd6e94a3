/*
 * A mutable session record holding the tokens, user and device ids, homeserver URL and sliding
 * sync version; refreshToken and oauthData may be null.
 */
package org.gallarel.rustcomponents.sdk

data class Session (
    var `accessToken`: String,
    var `refreshToken`: String?,
    var `userId`: String,
    var `deviceId`: String,
    var `homeserverUrl`: String,
    var `oauthData`: String?,
    var `slidingSyncVersion`: SlidingSyncVersion
) {
    companion object
}
