/*
 * Encodes BackupUploadState as a 4-byte variant tag from 1 to 4. Only Uploading is followed by
 * fields, its backedUpCount and totalCount as two unsigned ints. Waiting, Error and Done are
 * written as the tag alone.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeBackupUploadState : FfiConverterRustBuffer<BackupUploadState> {
    override fun read(buf: ByteBuffer): BackupUploadState {
        // Tags must match write: 1 Waiting, 2 Uploading, 3 Error, 4 Done. Any other value throws
        // RuntimeException after the tag has already been consumed from the buffer.
        return when (buf.getInt()) {
            1 -> BackupUploadState.Waiting
            // backedUpCount is read before totalCount, the same order write uses. Both are
            // unsigned ints, so only their position tells them apart.
            2 -> BackupUploadState.Uploading(
                FfiConverterUInt.read(buf),
                FfiConverterUInt.read(buf),
            )
            3 -> BackupUploadState.Error
            4 -> BackupUploadState.Done
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Tag-only variants take 4 bytes. Uploading adds the sizes of its two counts to those 4 bytes.
     */
    override fun allocationSize(value: BackupUploadState) = when (value) {
            is BackupUploadState.Waiting -> 4UL
            is BackupUploadState.Uploading -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterUInt.allocationSize(value.`backedUpCount`)
                + FfiConverterUInt.allocationSize(value.`totalCount`)
            )
            is BackupUploadState.Error -> 4UL
            is BackupUploadState.Done -> 4UL
    }

    override fun write(value: BackupUploadState, buf: ByteBuffer) {
        when (value) {
            is BackupUploadState.Waiting -> {
                buf.putInt(1)
                Unit
            }
            is BackupUploadState.Uploading -> {
                buf.putInt(2)
                FfiConverterUInt.write(value.`backedUpCount`, buf)
                FfiConverterUInt.write(value.`totalCount`, buf)
                Unit
            }
            is BackupUploadState.Error -> {
                buf.putInt(3)
                Unit
            }
            is BackupUploadState.Done -> {
                buf.putInt(4)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
