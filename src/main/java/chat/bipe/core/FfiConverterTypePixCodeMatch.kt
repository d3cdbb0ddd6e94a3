/*
 * Serializes PixCodeMatch as its start and end UInts followed by a nested PixCode encoded with
 * FfiConverterTypePixCode.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypePixCodeMatch: FfiConverterRustBuffer<PixCodeMatch> {
    override fun read(buf: ByteBuffer): PixCodeMatch {
        // start and end share a type and are told apart only by position; the nested PixCode
        // follows them in read and write alike.
        return PixCodeMatch(
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterTypePixCode.read(buf),
        )
    }

    override fun allocationSize(value: PixCodeMatch) = (
            FfiConverterUInt.allocationSize(value.start) +
            FfiConverterUInt.allocationSize(value.end) +
            FfiConverterTypePixCode.allocationSize(value.code)
    )

    override fun write(value: PixCodeMatch, buf: ByteBuffer) {
        FfiConverterUInt.write(value.start, buf)
        FfiConverterUInt.write(value.end, buf)
        FfiConverterTypePixCode.write(value.code, buf)
    }
}
