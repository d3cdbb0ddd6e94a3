/*
 * Callback that serializes a DataTrackKind list with DataTrackListConverter and stores the
 * resulting buffer into the wrapped RustBuffer.
 */
package io.livekit.uniffi

import app.datatrack.DataTrackKind

class RustBufferListSetter(
    private val buffer: RustBuffer
) : Function1<List<DataTrackKind>, Unit> {
    override fun invoke(value: List<DataTrackKind>) {
        val rustBuffer =
            DataTrackListConverter.lowerIntoRustBuffer(value)
        buffer.setValue(rustBuffer)
    }
}
