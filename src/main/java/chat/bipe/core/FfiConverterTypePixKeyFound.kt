/*
 * Serializes PixKeyFound as a string value followed by a sequence of type strings.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypePixKeyFound: FfiConverterRustBuffer<PixKeyFound> {
    override fun read(buf: ByteBuffer): PixKeyFound {
        // The order, value then types, must match write, since the buffer carries no field names.
        return PixKeyFound(
            FfiConverterString.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    override fun allocationSize(value: PixKeyFound) = (
            FfiConverterString.allocationSize(value.value) +
            FfiConverterSequenceString.allocationSize(value.types)
    )

    override fun write(value: PixKeyFound, buf: ByteBuffer) {
        FfiConverterString.write(value.value, buf)
        FfiConverterSequenceString.write(value.types, buf)
    }
}
