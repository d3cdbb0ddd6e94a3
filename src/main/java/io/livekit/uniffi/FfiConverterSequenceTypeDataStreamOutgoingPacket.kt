/*
 * Moves a list of data stream packets across the FFI. ByteArrayConverter gives each packet its own
 * length prefix, so read takes the entries back in the order write put them in.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

/**
 * An Int count, then each packet in order.
 */
object FfiConverterSequenceTypeDataStreamOutgoingPacket : RustBufferConverter<List<DataStreamOutgoingPacket>> {
    override fun read(buf: ByteBuffer): List<DataStreamOutgoingPacket> {
        val len = buf.getInt()
        return List<DataStreamOutgoingPacket>(len) {
            ByteArrayConverter.read(buf)
        }
    }

    /**
     * For example, packets of 3 and 5 bytes need 4 + (4+3) + (4+5) = 20 bytes.
     */
    override fun allocationSize(value: List<DataStreamOutgoingPacket>): ULong =
        4UL + value.sumOf { ByteArrayConverter.allocationSize(it) }

    override fun write(value: List<DataStreamOutgoingPacket>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            ByteArrayConverter.write(it, buf)
        }
    }
}
