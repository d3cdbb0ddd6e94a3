/*
 * Serializes a DataTrackInfo to and from a byte buffer in a fixed order: sid, name, the E2EE flag,
 * an optional schema id and an optional frame encoding. read and write must keep that order in
 * step, and allocationSize gives an upper bound on what write emits. Strings are a 4-byte length
 * followed by UTF-8 bytes. Each optional field starts with a tag byte, 0 for absent and 1 for
 * present.
 */
package io.livekit.uniffi

import app.datatrack.DataTrackInfo
import app.datatrack.DataTrackSchemaId
import java.nio.ByteBuffer
import uniffi.livekit_datatrack.FfiConverterTypeDataTrackFrameEncoding
import uniffi.livekit_datatrack.FfiConverterTypeDataTrackSchemaEncoding

object DataTrackDescriptorConverter : RustBufferConverter<DataTrackInfo> {
    override fun read(buf: ByteBuffer): DataTrackInfo {
        val sidBytes = ByteArray(buf.getInt())
        buf.get(sidBytes)
        val sid = String(sidBytes, Charsets.UTF_8)
        val nameBytes = ByteArray(buf.getInt())
        buf.get(nameBytes)
        val name = String(nameBytes, Charsets.UTF_8)
        // Any non-zero byte reads as true, while write only ever emits 0 or 1.
        val usesE2ee = buf.get().toInt() != 0
        val schema = if (buf.get().toInt() == 0) {
            null
        } else {
            val idBytes = ByteArray(buf.getInt())
            buf.get(idBytes)
            // A schema id is its name string followed by the encoding, in whatever layout the
            // schema-encoding converter defines.
            DataTrackSchemaId(String(idBytes, Charsets.UTF_8), FfiConverterTypeDataTrackSchemaEncoding.read(buf))
        }
        val frameEncoding =
            if (buf.get().toInt() != 0) FfiConverterTypeDataTrackFrameEncoding.read(buf) else null
        val info = DataTrackInfo()
        info.sid = sid
        info.name = name
        info.usesE2ee = usesE2ee
        info.schema = schema
        info.frameEncoding = frameEncoding
        return info
    }

    // Strings take a 4-byte length plus at most 3 bytes per char, optionals a 1-byte tag
    override fun allocationSize(value: DataTrackInfo): ULong = (
            value.sid!!.length.toULong() * 3UL + 4UL +
                value.name!!.length.toULong() * 3UL + 4UL +
                1UL +
                (value.schema?.let {
                    // A present schema costs its name bound, the encoding size and the tag; an
                    // absent one costs just the tag. E.g. a 5-char sid and 4-char name with no
                    // optionals give 19 + 16 + 1 + 1 + 1 = 38 bytes.
                    it.name.length.toULong() * 3UL + 4UL +
                        FfiConverterTypeDataTrackSchemaEncoding.allocationSize(it.encoding) + 1UL
                } ?: 1UL) +
                (value.frameEncoding?.let { 1UL + FfiConverterTypeDataTrackFrameEncoding.allocationSize(it) } ?: 1UL)
            )

        override fun write(value: DataTrackInfo, buf: ByteBuffer) {
            // sid and name are asserted non-null, so a DataTrackInfo missing either throws
            // NullPointerException before anything is written.
            StringConverter.writeString(value.sid!!, buf)
            StringConverter.writeString(value.name!!, buf)
            buf.put(if (value.usesE2ee) 1.toByte() else 0.toByte())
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
