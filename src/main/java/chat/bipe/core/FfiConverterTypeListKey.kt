/*
 * Encodes a ListKey as its kid string followed by its key string. read must take the fields in the
 * same order write emits them, and the size is the sum of the two string sizes.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeListKey : FfiConverterRustBuffer<ListKey> {
    override fun read(buf: ByteBuffer): ListKey {
        return ListKey(
            kid = FfiConverterString.read(buf),
            key = FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: ListKey) = (
        FfiConverterString.allocationSize(value.kid) +
            FfiConverterString.allocationSize(value.key)
        )

    override fun write(value: ListKey, buf: ByteBuffer) {
        FfiConverterString.write(value.kid, buf)
        FfiConverterString.write(value.key, buf)
    }
}
