/*
 * Encodes a MembershipChangeFilter as a 4-byte int equal to its ordinal plus one, so the first
 * constant is 1; a number with no constant, such as 0, throws a RuntimeException.
 */
package uniffi.matrix_sdk_ui

import java.nio.ByteBuffer

public object FfiConverterTypeMembershipChangeFilter : FfiConverterRustBuffer<MembershipChangeFilter> {
    override fun read(buf: ByteBuffer) = try {
        MembershipChangeFilter.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: MembershipChangeFilter) = 4UL

    override fun write(value: MembershipChangeFilter, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
