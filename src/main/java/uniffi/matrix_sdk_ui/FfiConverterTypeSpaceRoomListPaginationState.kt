/*
 * Serialises SpaceRoomListPaginationState as a 4-byte tag, then, for Idle (tag 1), the endReached
 * Boolean, and for Loading (tag 2) nothing more. read must stay in step with write and
 * allocationSize, or the other side reads the wrong bytes.
 */
package uniffi.matrix_sdk_ui

import java.nio.ByteBuffer

public object FfiConverterTypeSpaceRoomListPaginationState : FfiConverterRustBuffer<SpaceRoomListPaginationState> {
    override fun read(buf: ByteBuffer): SpaceRoomListPaginationState {
        return when (buf.getInt()) {
            1 -> SpaceRoomListPaginationState.Idle(
                FfiConverterBoolean.read(buf),
            )
            2 -> SpaceRoomListPaginationState.Loading
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Idle counts 4 for the tag plus whatever FfiConverterBoolean reports for the flag; Loading is
     * the tag alone.
     */
    override fun allocationSize(value: SpaceRoomListPaginationState) = when (value) {
            is SpaceRoomListPaginationState.Idle -> 4UL + FfiConverterBoolean.allocationSize(value.`endReached`)
            is SpaceRoomListPaginationState.Loading -> 4UL
    }

    override fun write(value: SpaceRoomListPaginationState, buf: ByteBuffer) {
        when (value) {
            is SpaceRoomListPaginationState.Idle -> {
                buf.putInt(1)
                FfiConverterBoolean.write(value.`endReached`, buf)
                Unit
            }
            is SpaceRoomListPaginationState.Loading -> {
                buf.putInt(2)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
