package io.livekit.uniffi

import bindings.DataTrackError

class RustErrorLifterImpl: RustCallErrorHandler<DataTrackError> {
    /**
     * Turns the serialized error buffer of a failed call into an error value.
     */
    override fun lift(error_buf: RustBuffer.ByValue) = ErrorEnumConverter.lift(error_buf)
}
