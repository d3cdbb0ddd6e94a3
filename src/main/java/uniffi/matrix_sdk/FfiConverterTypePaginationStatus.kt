package uniffi.matrix_sdk

import java.nio.ByteBuffer

/**
 * Tag 1 is Idle followed by its hitTimelineStart Boolean; tag 2 is Paginating with no fields.
 * read, write and allocationSize must agree on these numbers.
 */
public object FfiConverterTypePaginationStatus : FfiConverterRustBuffer<PaginationStatus> {
    override fun read(buf: ByteBuffer): PaginationStatus {
        // Any other tag, including 0, throws.
        return when (buf.int) {
            // The Boolean is read right after the tag, in the same order write puts it.
            1 ->
                PaginationStatus.Idle(
                    FfiConverterBoolean.read(buf),
                )
            2 -> PaginationStatus.Paginating
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize_I7RO_PI(value: PaginationStatus) =
        when (value) {
            is PaginationStatus.Idle -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L + FfiConverterBoolean.allocationSize_I7RO_PI(value.hitTimelineStart)
                )
            }
            is PaginationStatus.Paginating -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L
                )
            }
        }

    override fun write(
        value: PaginationStatus,
        buf: ByteBuffer,
    ) {
        when (value) {
            is PaginationStatus.Idle -> {
                buf.putInt(1)
                FfiConverterBoolean.write(value.hitTimelineStart, buf)
                Unit
            }
            is PaginationStatus.Paginating -> {
                buf.putInt(2)
                Unit
            }
        }
    }
}
