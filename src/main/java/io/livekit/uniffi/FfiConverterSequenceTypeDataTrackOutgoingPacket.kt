/*
 * Moves a list of data track packets across the FFI. ByteArrayConverter gives each packet its own
 * length prefix, so read takes the entries back in the order write put them in.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

/**
 * An Int count, then each packet in order.
 */
object FfiConverterSequenceTypeDataTrackOutgoingPacket : RustBufferConverter<List<DataTrackOutgoingPacket>> {
    override fun read(buf: ByteBuffer): List<DataTrackOutgoingPacket> {
        val len = buf.getInt()
        return List<DataTrackOutgoingPacket>(len) {
            ByteArrayConverter.read(buf)
        }
    }

    /**
     * An empty list needs just the 4-byte count, and read then gives an empty list.
     */
    override fun allocationSize(value: List<DataTrackOutgoingPacket>): ULong =
        4UL + value.sumOf { ByteArrayConverter.allocationSize(it) }

    override fun write(value: List<DataTrackOutgoingPacket>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            ByteArrayConverter.write(it, buf)
        }
    }
}
