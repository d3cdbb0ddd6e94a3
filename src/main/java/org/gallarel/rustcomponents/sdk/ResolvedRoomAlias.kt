/*
 * A room ID paired with a list of server name strings, both required and mutable.
 */
package org.gallarel.rustcomponents.sdk

data class ResolvedRoomAlias (
    var `roomId`: String,
    var `servers`: List<String>
) {
    companion object
}
