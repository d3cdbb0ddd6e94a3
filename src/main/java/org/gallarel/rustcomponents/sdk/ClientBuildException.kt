/*
 * A closed family of errors for building a client, each subclass carrying only a message string,
 * plus a companion that turns an error buffer from a foreign call into one of these exceptions.
 */
package org.gallarel.rustcomponents.sdk

sealed class ClientBuildException(message: String) : kotlin.Exception(message) {
    class InvalidServerName(message: String) : ClientBuildException(message)

    class ServerUnreachable(message: String) : ClientBuildException(message)

    class WellKnownLookupFailed(message: String) : ClientBuildException(message)

    class WellKnownDeserializationException(message: String) : ClientBuildException(message)

    class SlidingSync(message: String) : ClientBuildException(message)

    class SlidingSyncVersion(message: String) : ClientBuildException(message)

    class Sdk(message: String) : ClientBuildException(message)

    class EventCache(message: String) : ClientBuildException(message)

    class InvalidRawKey(message: String) : ClientBuildException(message)

    class Generic(message: String) : ClientBuildException(message)

    /**
     * The companion is the error handler for calls that fail with this type: lift passes the
     * returned error buffer to the converter, which yields the exception to throw.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<ClientBuildException> {
        override fun lift(error_buf: RustBuffer.ByValue): ClientBuildException = FfiConverterTypeClientBuildError.lift(error_buf)
    }
}
