/*
 * Sealed exception with three cases, each building its message text from its own fields; for
 * example, InvalidEventId gives "eventId=abc, err=bad". Its ErrorHandler companion turns an error
 * RustBuffer into the matching case through FfiConverterTypeFocusEventError, for use as a
 * UniffiRustCallStatusErrorHandler.
 */
package org.gallarel.rustcomponents.sdk

sealed class FocusEventException : kotlin.Exception() {
    class InvalidEventId(
        val `eventId`: String, val `err`: String
    ) : FocusEventException() {
        override val message
            get() = "eventId=${ eventId }, err=${ err }"
    }

    class EventNotFound(
        val `eventId`: String
    ) : FocusEventException() {
        override val message
            get() = "eventId=${ eventId }"
    }

    class Other(
        val `msg`: String
    ) : FocusEventException() {
        override val message
            get() = "msg=${ msg }"
    }

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<FocusEventException> {
        override fun lift(error_buf: RustBuffer.ByValue): FocusEventException = FfiConverterTypeFocusEventError.lift(error_buf)
    }
}
