/*
 * Sealed exception type for room operations; each subclass carries only a message string, so
 * callers tell failures apart by subclass.
 */
package org.gallarel.rustcomponents.sdk

sealed class RoomException(message: String) : kotlin.Exception(message) {
    class InvalidAttachmentData(message: String) : RoomException(message)

    class InvalidAttachmentMimeType(message: String) : RoomException(message)

    class InvalidMediaInfo(message: String) : RoomException(message)

    class TimelineUnavailable(message: String) : RoomException(message)

    class InvalidThumbnailData(message: String) : RoomException(message)

    class InvalidRepliedToEventId(message: String) : RoomException(message)

    class FailedSendingAttachment(message: String) : RoomException(message)

    /**
     * The companion is the error handler: lift turns an error RustBuffer into a RoomException
     * through FfiConverterTypeRoomError, so which subclass comes back depends on that converter.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<RoomException> {
        override fun lift(error_buf: RustBuffer.ByValue): RoomException = FfiConverterTypeRoomError.lift(error_buf)
    }
}
