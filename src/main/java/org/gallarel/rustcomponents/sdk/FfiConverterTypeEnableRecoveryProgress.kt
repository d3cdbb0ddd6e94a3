package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * There are six tags, from 1 Starting to 6 Done. Only BackingUp and Done carry data; the other
 * four are encoded as the tag alone.
 */
public object FfiConverterTypeEnableRecoveryProgress : FfiConverterRustBuffer<EnableRecoveryProgress> {
    override fun read(buf: ByteBuffer): EnableRecoveryProgress {
        // An unrecognised tag throws instead of falling back to a default progress state.
        return when(buf.getInt()) {
            1 -> EnableRecoveryProgress.Starting
            2 -> EnableRecoveryProgress.CreatingBackup
            3 -> EnableRecoveryProgress.CreatingRecoveryKey
            // backedUpCount comes before totalCount. Both are UInts, so swapping the reads would
            // silently swap the counts rather than fail.
            4 -> EnableRecoveryProgress.BackingUp(
                FfiConverterUInt.read(buf),
                FfiConverterUInt.read(buf),
                )
            5 -> EnableRecoveryProgress.RoomKeyUploadError
            6 -> EnableRecoveryProgress.Done(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * BackingUp takes 4 + 4 + 4 = 12 bytes: the tag plus two UInts. Done takes the tag plus the
     * recovery key's string size.
     */
    override fun allocationSize(value: EnableRecoveryProgress) = when(value) {
        is EnableRecoveryProgress.Starting -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            0UL
            )
        is EnableRecoveryProgress.CreatingBackup -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            0UL
            )
        is EnableRecoveryProgress.CreatingRecoveryKey -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            0UL
            )
        is EnableRecoveryProgress.BackingUp -> (
            FfiConverterUInt.allocationSize(value.`backedUpCount`) +
            FfiConverterUInt.allocationSize(value.`totalCount`)
            )
        is EnableRecoveryProgress.RoomKeyUploadError -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            0UL
            )
        is EnableRecoveryProgress.Done -> (
            FfiConverterString.allocationSize(value.`recoveryKey`)
            )
    }
        .let {
            // The Int here represents the size of the ordinal value of the enum
            4UL + it
        }

    override fun write(value: EnableRecoveryProgress, buf: ByteBuffer) {
        when(value) {
            is EnableRecoveryProgress.Starting -> {
                buf.putInt(1)
            }
            is EnableRecoveryProgress.CreatingBackup -> {
                buf.putInt(2)
            }
            is EnableRecoveryProgress.CreatingRecoveryKey -> {
                buf.putInt(3)
            }
            is EnableRecoveryProgress.BackingUp -> {
                buf.putInt(4)
                FfiConverterUInt.write(value.`backedUpCount`, buf)
                FfiConverterUInt.write(value.`totalCount`, buf)
            }
            is EnableRecoveryProgress.RoomKeyUploadError -> {
                buf.putInt(5)
            }
            is EnableRecoveryProgress.Done -> {
                buf.putInt(6)
                FfiConverterString.write(value.`recoveryKey`, buf)
            }
        }
    }
}
