/*
 * Carries DataTrackSubscribeOptions, imported as IntRecord, as one 4-byte int. read builds it from
 * the next int and write puts its value field.
 */
package io.livekit.uniffi

import app.datatrack.DataTrackSubscribeOptions as IntRecord
import java.nio.ByteBuffer

object IntRecordConverter : FfiConverter<IntRecord> {
    override fun lift(value: RustBuffer.ByValue): IntRecord =
        liftFromRustBuffer(value)

    override fun read(buf: ByteBuffer): IntRecord =
        IntRecord(buf.getInt())

    override fun allocationSize(value: IntRecord) = 4uL

    override fun write(value: IntRecord, buf: ByteBuffer) {
        buf.putInt(value.value)
    }
}
