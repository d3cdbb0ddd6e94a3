/*
 * Defines the errors that room list native calls raise and how they are rebuilt from a native
 * error buffer. Each subclass carries at most one string field, and its message renders that field
 * as name=value. ErrorHandler is what RoomList and RoomListService pass to uniffiRustCallWithError
 * and uniffiRustCallAsync.
 */
package org.gallarel.rustcomponents.sdk

sealed class RoomListException : kotlin.Exception() {
    class SlidingSync(
        val `error`: String
    ) : RoomListException() {
        /**
         * Example: SlidingSync("boom").message is "error=boom".
         */
        override val message
            get() = "error=${ error }"
    }

    class UnknownList(
        val `listName`: String
    ) : RoomListException() {
        override val message
            get() = "listName=${ listName }"
    }

    /**
     * Carries no field, so its message has no name=value part.
     */
    class InputCannotBeApplied() : RoomListException() {
        override val message
            get() = ""
    }

    class RoomNotFound(
        val `roomName`: String
    ) : RoomListException() {
        override val message
            get() = "roomName=${ roomName }"
    }

    class InvalidRoomId(
        val `error`: String
    ) : RoomListException() {
        override val message
            get() = "error=${ error }"
    }

    class TimelineAlreadyExists(
        val `roomName`: String
    ) : RoomListException() {
        override val message
            get() = "roomName=${ roomName }"
    }

    class TimelineNotInitialized(
        val `roomName`: String
    ) : RoomListException() {
        override val message
            get() = "roomName=${ roomName }"
    }

    class InitializingTimeline(
        val `error`: String
    ) : RoomListException() {
        override val message
            get() = "error=${ error }"
    }

    class EventCache(
        val `error`: String
    ) : RoomListException() {
        override val message
            get() = "error=${ error }"
    }

    /**
     * A named companion, so RoomListException.ErrorHandler refers to this object; lift hands the
     * buffer to FfiConverterTypeRoomListError, which picks the subclass.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<RoomListException> {
        override fun lift(error_buf: RustBuffer.ByValue): RoomListException = FfiConverterTypeRoomListError.lift(error_buf)
    }
}
