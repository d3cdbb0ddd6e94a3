package uniffi.ruma_events

import java.nio.ByteBuffer

public object FfiConverterTypeEphemeralRoomEventType : FfiConverterRustBuffer<EphemeralRoomEventType>{
    override fun read(buf: ByteBuffer): EphemeralRoomEventType {
        // Tags start at 1 and must match the numbers used in write; any other tag throws, and the
        // buffer has already moved past those 4 bytes.
        return when(buf.getInt()) {
            1 -> EphemeralRoomEventType.Receipt
            2 -> EphemeralRoomEventType.Typing
            // Only Custom carries data, read straight after the tag in
            // FfiConverterTypePrivateString's format.
            3 -> EphemeralRoomEventType.Custom(
                FfiConverterTypePrivateString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Must cover every byte write puts out for the same variant, or the buffer it sizes can
     * overflow.
     */
    override fun allocationSize(value: EphemeralRoomEventType) = when(value) {
        is EphemeralRoomEventType.Receipt -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
        is EphemeralRoomEventType.Typing -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
        is EphemeralRoomEventType.Custom -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
                + FfiConverterTypePrivateString.allocationSize(value.v1)
            )
    }

    override fun write(value: EphemeralRoomEventType, buf: ByteBuffer) {
        when(value) {
            is EphemeralRoomEventType.Receipt -> {
                buf.putInt(1)
                Unit
            }
            is EphemeralRoomEventType.Typing -> {
                buf.putInt(2)
                Unit
            }
            is EphemeralRoomEventType.Custom -> {
                buf.putInt(3)
                // The string follows the tag with nothing in between, the order read expects.
                FfiConverterTypePrivateString.write(value.v1, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
