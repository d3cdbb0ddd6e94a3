package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeDehydratedDeviceEvent : FfiConverterRustBuffer<DehydratedDeviceEvent> {
    /**
     * Tags are 1-based and must match the numbers put by write. Each variant's fields follow the
     * tag directly, in the same order write emits them, with no separators.
     */
    override fun read(buf: ByteBuffer): DehydratedDeviceEvent = when (buf.getInt()) {
            1 -> DehydratedDeviceEvent.Created(
                FfiConverterString.read(buf),
                )
            2 -> DehydratedDeviceEvent.Uploaded(
                FfiConverterString.read(buf),
                )
            // Deleted and KeyCached carry no fields, so only the 4-byte tag is consumed.
            3 -> DehydratedDeviceEvent.Deleted
            4 -> DehydratedDeviceEvent.KeyCached
            5 -> DehydratedDeviceEvent.RehydrationStarted(
                FfiConverterString.read(buf),
                )
            // Both counts come in the order write puts them: roomKeysImported, then
            // toDeviceEvents.
            6 -> DehydratedDeviceEvent.RehydrationProgress(
                FfiConverterULong.read(buf),
                FfiConverterULong.read(buf),
                )
            // The string comes first, then the two counts. Swapping these reads would misparse the
            // rest of the buffer.
            7 -> DehydratedDeviceEvent.RehydrationCompleted(
                FfiConverterString.read(buf),
                FfiConverterULong.read(buf),
                FfiConverterULong.read(buf),
                )
            8 -> DehydratedDeviceEvent.RehydrationError(
                FfiConverterString.read(buf),
                )
            9 -> DehydratedDeviceEvent.RotationError(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * This must equal exactly the bytes write produces for the same value, since the buffer is
     * sized from it. For example, Deleted needs 4 bytes, the tag alone.
     */
    override fun allocationSize(value: DehydratedDeviceEvent): ULong = when (value) {
            is DehydratedDeviceEvent.Created -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`deviceId`)
            )
            is DehydratedDeviceEvent.Uploaded -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`deviceId`)
            )
            is DehydratedDeviceEvent.Deleted -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is DehydratedDeviceEvent.KeyCached -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is DehydratedDeviceEvent.RehydrationStarted -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`deviceId`)
            )
            is DehydratedDeviceEvent.RehydrationProgress -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterULong.allocationSize(value.`roomKeysImported`)
                + FfiConverterULong.allocationSize(value.`toDeviceEvents`)
            )
            is DehydratedDeviceEvent.RehydrationCompleted -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`deviceId`)
                + FfiConverterULong.allocationSize(value.`roomKeysImported`)
                + FfiConverterULong.allocationSize(value.`toDeviceEvents`)
            )
            is DehydratedDeviceEvent.RehydrationError -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`error`)
            )
            is DehydratedDeviceEvent.RotationError -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`error`)
            )
        }

    /**
     * This writes the tag, then the fields in the order read consumes them. A new variant needs
     * matching changes here, in read and in allocationSize, under an unused tag.
     */
    override fun write(value: DehydratedDeviceEvent, buf: ByteBuffer) {
        when (value) {
            is DehydratedDeviceEvent.Created -> {
                buf.putInt(1)
                FfiConverterString.write(value.`deviceId`, buf)
                Unit
            }
            is DehydratedDeviceEvent.Uploaded -> {
                buf.putInt(2)
                FfiConverterString.write(value.`deviceId`, buf)
                Unit
            }
            is DehydratedDeviceEvent.Deleted -> {
                buf.putInt(3)
                Unit
            }
            is DehydratedDeviceEvent.KeyCached -> {
                buf.putInt(4)
                Unit
            }
            is DehydratedDeviceEvent.RehydrationStarted -> {
                buf.putInt(5)
                FfiConverterString.write(value.`deviceId`, buf)
                Unit
            }
            is DehydratedDeviceEvent.RehydrationProgress -> {
                buf.putInt(6)
                FfiConverterULong.write(value.`roomKeysImported`, buf)
                FfiConverterULong.write(value.`toDeviceEvents`, buf)
                Unit
            }
            is DehydratedDeviceEvent.RehydrationCompleted -> {
                buf.putInt(7)
                FfiConverterString.write(value.`deviceId`, buf)
                FfiConverterULong.write(value.`roomKeysImported`, buf)
                FfiConverterULong.write(value.`toDeviceEvents`, buf)
                Unit
            }
            is DehydratedDeviceEvent.RehydrationError -> {
                buf.putInt(8)
                FfiConverterString.write(value.`error`, buf)
                Unit
            }
            is DehydratedDeviceEvent.RotationError -> {
                buf.putInt(9)
                FfiConverterString.write(value.`error`, buf)
                Unit
            }
        }
    }
}
