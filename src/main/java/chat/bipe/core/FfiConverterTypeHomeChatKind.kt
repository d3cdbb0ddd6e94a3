/*
 * Encodes a HomeChatKind as a 4-byte int of its ordinal plus one, so reordering the enum's
 * constants changes the values written and read.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeHomeChatKind: FfiConverterRustBuffer<HomeChatKind> {
    override fun read(buf: ByteBuffer) = try {
        HomeChatKind.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: HomeChatKind) = 4UL

    override fun write(value: HomeChatKind, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
