package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeUploadSource : FfiConverterRustBuffer<UploadSource> {
    override fun read(buf: ByteBuffer): UploadSource {
        // The leading Int tag picks the variant: 1 is File and 2 is Data. Any other tag throws
        // rather than guessing.
        return when(buf.getInt()) {
            1 -> UploadSource.File(
                FfiConverterString.read(buf),
                )
            2 -> UploadSource.Data(
                FfiConverterByteArray.read(buf),
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * For example, a File whose filename converter reports 10 bytes needs 4 + 10 = 14 bytes.
     */
    override fun allocationSize(value: UploadSource) = when(value) {
        is UploadSource.File -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.`filename`)
            )
        }
        is UploadSource.Data -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterByteArray.allocationSize(value.`bytes`)
                + FfiConverterString.allocationSize(value.`filename`)
            )
        }
    }

    override fun write(value: UploadSource, buf: ByteBuffer) {
        when(value) {
            is UploadSource.File -> {
                buf.putInt(1)
                FfiConverterString.write(value.`filename`, buf)
                Unit
            }
            is UploadSource.Data -> {
                // The tag written here must match the one read expects. Data then writes bytes
                // before filename, in the same order read uses.
                buf.putInt(2)
                FfiConverterByteArray.write(value.`bytes`, buf)
                FfiConverterString.write(value.`filename`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
