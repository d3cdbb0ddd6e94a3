/*
 * Turns a native error buffer into a LocalDataTrackError through ErrorEnumConverter;
 * checkCallStatus receives the shared ERROR_HANDLER and throws what it lifts.
 */
package io.livekit.uniffi

import app.datatrack.LocalDataTrackError as DataTrackError

class RustErrorLifterImpl: RustCallErrorHandler<DataTrackError> {
    override fun lift(error_buf: RustBuffer.ByValue) = ErrorEnumConverter.lift(error_buf)

    companion object {
        /**
         * The one handler the calls share.
         */
        @JvmField
        val ERROR_HANDLER = RustErrorLifterImpl()
    }
}
