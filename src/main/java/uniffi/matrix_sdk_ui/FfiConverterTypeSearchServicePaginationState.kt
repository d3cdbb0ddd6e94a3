/*
 * Serialises SearchServicePaginationState as a 4-byte tag: 1 for Idle, followed by its endReached
 * Boolean, and 2 for Loading, with nothing after. read, allocationSize and write branch the same
 * way, so the size counted for a value matches the bytes write puts into the buffer.
 */
package uniffi.matrix_sdk_ui

import java.nio.ByteBuffer

public object FfiConverterTypeSearchServicePaginationState : FfiConverterRustBuffer<SearchServicePaginationState> {
    override fun read(buf: ByteBuffer): SearchServicePaginationState {
        // Any tag but 1 or 2 throws here, and no bytes past the tag are consumed.
        return when (buf.getInt()) {
            1 -> SearchServicePaginationState.Idle(
                FfiConverterBoolean.read(buf),
            )
            2 -> SearchServicePaginationState.Loading
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: SearchServicePaginationState) = when (value) {
            is SearchServicePaginationState.Idle -> 4UL + FfiConverterBoolean.allocationSize(value.`endReached`)
            is SearchServicePaginationState.Loading -> 4UL
    }

    override fun write(value: SearchServicePaginationState, buf: ByteBuffer) {
        when (value) {
            is SearchServicePaginationState.Idle -> {
                buf.putInt(1)
                FfiConverterBoolean.write(value.`endReached`, buf)
                Unit
            }
            is SearchServicePaginationState.Loading -> {
                buf.putInt(2)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
