/*
 * Adapts the optional data packet converter into a function that lifts a native buffer into a
 * nullable DataTrackFrame.
 */
package io.livekit.uniffi

import app.datatrack.DataTrackFrame

object RustBufferLifter: (RustBuffer.ByValue) -> DataTrackFrame? {
    override fun invoke(value: RustBuffer.ByValue) = FfiConverterOptionalDataPacket.CONVERTER.lift(value) as DataTrackFrame?
}
