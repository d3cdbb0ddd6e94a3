/*
 * Maps BackupDownloadStrategy constants to and from a four-byte integer tag equal to ordinal plus
 * one.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

public object FfiConverterTypeBackupDownloadStrategy : FfiConverterRustBuffer<BackupDownloadStrategy> {
    override fun read(buf: ByteBuffer) =
        try {
            // Tag 1 picks the first constant; 0 or any out-of-range tag fails indexing and is
            // rethrown below.
            BackupDownloadStrategy.values()[buf.int - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize_I7RO_PI(value: BackupDownloadStrategy) = 4L

    override fun write(
        value: BackupDownloadStrategy,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.ordinal + 1)
    }
}
