/*
 * Serialises ThreadListPaginationState as a 4-byte tag: 1 means Idle and is followed by the
 * endReached Boolean, and 2 means Loading and ends there.
 */
package uniffi.matrix_sdk_ui

import java.nio.ByteBuffer

public object FfiConverterTypeThreadListPaginationState : FfiConverterRustBuffer<ThreadListPaginationState> {
    override fun read(buf: ByteBuffer): ThreadListPaginationState {
        // Loading is a singleton, so reading tag 2 returns the shared object; an unknown tag
        // throws.
        return when (buf.getInt()) {
            1 -> ThreadListPaginationState.Idle(
                FfiConverterBoolean.read(buf),
            )
            2 -> ThreadListPaginationState.Loading
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: ThreadListPaginationState) = when (value) {
            is ThreadListPaginationState.Idle -> 4UL + FfiConverterBoolean.allocationSize(value.`endReached`)
            is ThreadListPaginationState.Loading -> 4UL
    }

    override fun write(value: ThreadListPaginationState, buf: ByteBuffer) {
        when (value) {
            is ThreadListPaginationState.Idle -> {
                // The tag goes first because read switches on it before reading the Boolean.
                buf.putInt(1)
                FfiConverterBoolean.write(value.`endReached`, buf)
                Unit
            }
            is ThreadListPaginationState.Loading -> {
                buf.putInt(2)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
