/*
 * Sealed identifier with five variants: a user, a room or a room alias, each held as a string, or
 * an event ID paired with either a room ID or a room alias.
 */
package org.gallarel.rustcomponents.sdk

sealed class MatrixId {
    data class User(
        val `id`: String
    ) : MatrixId() {
        companion object
    }

    data class Room(
        val `id`: String
    ) : MatrixId() {
        companion object
    }

    data class RoomAlias(
        val `alias`: String
    ) : MatrixId() {
        companion object
    }

    data class EventOnRoomId(
        val `roomId`: String,
        val `eventId`: String
    ) : MatrixId() {
        companion object
    }

    data class EventOnRoomAlias(
        val `alias`: String,
        val `eventId`: String
    ) : MatrixId() {
        companion object
    }

    companion object
}
