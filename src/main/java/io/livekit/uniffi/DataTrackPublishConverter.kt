/*
 * Serializes DataTrackOptions with the descriptor layout minus the sid and E2EE flag. The layout
 * is a length-prefixed UTF-8 name, a tagged optional schema id (name plus encoding) and a tagged
 * optional frame encoding. read and write must agree on this order, and allocationSize returns an
 * upper bound on the bytes write produces.
 */
package io.livekit.uniffi

import app.datatrack.DataTrackOptions
import app.datatrack.DataTrackSchemaId
import java.nio.ByteBuffer
import uniffi.livekit_datatrack.FfiConverterTypeDataTrackFrameEncoding
import uniffi.livekit_datatrack.FfiConverterTypeDataTrackSchemaEncoding

object DataTrackPublishConverter : RustBufferConverter<DataTrackOptions> {
    override fun read(buf: ByteBuffer): DataTrackOptions {
        val nameBytes = ByteArray(buf.getInt())
        buf.get(nameBytes)
        val name = String(nameBytes, Charsets.UTF_8)
        // Tag byte 0 means no schema, and any other value is read as present.
        val schema = if (buf.get().toInt() == 0) {
            null
        } else {
            val idBytes = ByteArray(buf.getInt())
            buf.get(idBytes)
            DataTrackSchemaId(String(idBytes, Charsets.UTF_8), FfiConverterTypeDataTrackSchemaEncoding.read(buf))
        }
        val frameEncoding =
            if (buf.get().toInt() != 0) FfiConverterTypeDataTrackFrameEncoding.read(buf) else null
        return DataTrackOptions(
            name =
                name,
            schema =
                schema,
            frameEncoding =
                frameEncoding,
        )
    }

    // Strings take a 4-byte length plus at most 3 bytes per char, optionals a 1-byte tag
    override fun allocationSize(value: DataTrackOptions): ULong = (
            value.name.length.toULong() * 3UL + 4UL +
                (value.schema?.let {
                    // Example: the name "imu" with no schema or frame encoding bounds at 3 * 3 + 4
                    // + 1 + 1 = 15 bytes, while write emits 4 + 3 + 1 + 1 = 9 bytes.
                    it.name.length.toULong() * 3UL + 4UL +
                        FfiConverterTypeDataTrackSchemaEncoding.allocationSize(it.encoding) + 1UL
                } ?: 1UL) +
                (value.frameEncoding?.let { 1UL + FfiConverterTypeDataTrackFrameEncoding.allocationSize(it) } ?: 1UL)
            )

        override fun write(value: DataTrackOptions, buf: ByteBuffer) {
            // writeString reports malformed input instead of replacing it, so an unencodable name
            // throws before any tag byte is written.
            StringConverter.writeString(value.name, buf)
            val schema = value.schema
            if (schema == null) {
                buf.put(0.toByte())
            } else {
                buf.put(1.toByte())
                StringConverter.writeString(schema.name, buf)
                FfiConverterTypeDataTrackSchemaEncoding.write(schema.encoding, buf)
            }
            val frameEncoding = value.frameEncoding
            if (frameEncoding == null) {
                buf.put(0.toByte())
            } else {
                buf.put(1.toByte())
                FfiConverterTypeDataTrackFrameEncoding.write(frameEncoding, buf)
            }
        }
}
