package uniffi.ruma_events

import java.nio.ByteBuffer

/**
 * Converts ToDeviceEventType to and from a buffer as a 4-byte variant tag followed by that
 * variant's fields. The tag numbers here must stay identical in read and write.
 */
public object FfiConverterTypeToDeviceEventType: FfiConverterRustBuffer<ToDeviceEventType>{
    override fun read(buf: ByteBuffer): ToDeviceEventType {
        // Tags start at 1, so 0 or anything above 18 is not a valid variant. This read consumes
        // the 4 tag bytes before any field is read.
        return when(buf.getInt()) {
            1 -> ToDeviceEventType.Dummy
            2 -> ToDeviceEventType.RoomKey
            3 -> ToDeviceEventType.RoomKeyRequest
            4 -> ToDeviceEventType.RoomKeyWithheld
            5 -> ToDeviceEventType.ForwardedRoomKey
            6 -> ToDeviceEventType.KeyVerificationRequest
            7 -> ToDeviceEventType.KeyVerificationReady
            8 -> ToDeviceEventType.KeyVerificationStart
            9 -> ToDeviceEventType.KeyVerificationCancel
            10 -> ToDeviceEventType.KeyVerificationAccept
            11 -> ToDeviceEventType.KeyVerificationKey
            12 -> ToDeviceEventType.KeyVerificationMac
            13 -> ToDeviceEventType.KeyVerificationDone
            14 -> ToDeviceEventType.RoomEncrypted
            15 -> ToDeviceEventType.SecretRequest
            16 -> ToDeviceEventType.SecretSend
            17 -> ToDeviceEventType.SecretPush
            // Custom is the only variant with a payload. Its string comes right after the tag, so
            // it must be read here, after the tag and before returning.
            18 -> ToDeviceEventType.Custom(
                FfiConverterTypePrivateString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * This must equal exactly the number of bytes write produces. A fieldless variant is 4 bytes.
     * Custom is 4 plus the string's own size. Undercounting makes write overflow the buffer.
     */
    override fun allocationSize(value: ToDeviceEventType): ULong {
        return when(value) {
            is ToDeviceEventType.Dummy -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L
                )
            }
            is ToDeviceEventType.RoomKey -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L
                )
            }
            is ToDeviceEventType.RoomKeyRequest -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L
                )
            }
            is ToDeviceEventType.RoomKeyWithheld -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L
                )
            }
            is ToDeviceEventType.ForwardedRoomKey -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L
                )
            }
            is ToDeviceEventType.KeyVerificationRequest -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L
                )
            }
            is ToDeviceEventType.KeyVerificationReady -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L
                )
            }
            is ToDeviceEventType.KeyVerificationStart -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L
                )
            }
            is ToDeviceEventType.KeyVerificationCancel -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L
                )
            }
            is ToDeviceEventType.KeyVerificationAccept -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L
                )
            }
            is ToDeviceEventType.KeyVerificationKey -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L
                )
            }
            is ToDeviceEventType.KeyVerificationMac -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L
                )
            }
            is ToDeviceEventType.KeyVerificationDone -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L
                )
            }
            is ToDeviceEventType.RoomEncrypted -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L
                )
            }
            is ToDeviceEventType.SecretRequest -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L
                )
            }
            is ToDeviceEventType.SecretSend -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L
                )
            }
            is ToDeviceEventType.SecretPush -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L
                )
            }
            is ToDeviceEventType.Custom -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L
                    + FfiConverterTypePrivateString.allocationSize(value.`v1`).toLong()
                )
            }
        }.toULong()
    }

    /**
     * The buffer needs at least allocationSize(value) bytes remaining, or putInt or the string
     * write throws BufferOverflowException. Each variant writes its tag first, matching the order
     * read expects.
     */
    override fun write(value: ToDeviceEventType, buf: ByteBuffer) {
        when(value) {
            is ToDeviceEventType.Dummy -> {
                buf.putInt(1)
                Unit
            }
            is ToDeviceEventType.RoomKey -> {
                buf.putInt(2)
                Unit
            }
            is ToDeviceEventType.RoomKeyRequest -> {
                buf.putInt(3)
                Unit
            }
            is ToDeviceEventType.RoomKeyWithheld -> {
                buf.putInt(4)
                Unit
            }
            is ToDeviceEventType.ForwardedRoomKey -> {
                buf.putInt(5)
                Unit
            }
            is ToDeviceEventType.KeyVerificationRequest -> {
                buf.putInt(6)
                Unit
            }
            is ToDeviceEventType.KeyVerificationReady -> {
                buf.putInt(7)
                Unit
            }
            is ToDeviceEventType.KeyVerificationStart -> {
                buf.putInt(8)
                Unit
            }
            is ToDeviceEventType.KeyVerificationCancel -> {
                buf.putInt(9)
                Unit
            }
            is ToDeviceEventType.KeyVerificationAccept -> {
                buf.putInt(10)
                Unit
            }
            is ToDeviceEventType.KeyVerificationKey -> {
                buf.putInt(11)
                Unit
            }
            is ToDeviceEventType.KeyVerificationMac -> {
                buf.putInt(12)
                Unit
            }
            is ToDeviceEventType.KeyVerificationDone -> {
                buf.putInt(13)
                Unit
            }
            is ToDeviceEventType.RoomEncrypted -> {
                buf.putInt(14)
                Unit
            }
            is ToDeviceEventType.SecretRequest -> {
                buf.putInt(15)
                Unit
            }
            is ToDeviceEventType.SecretSend -> {
                buf.putInt(16)
                Unit
            }
            is ToDeviceEventType.SecretPush -> {
                buf.putInt(17)
                Unit
            }
            is ToDeviceEventType.Custom -> {
                // The tag goes before the string so the reader can pick the Custom branch before
                // decoding the payload.
                buf.putInt(18)
                FfiConverterTypePrivateString.write(value.`v1`, buf)
                Unit
            }
        }
    }
}
