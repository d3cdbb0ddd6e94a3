/*
 * Encodes the four-variant EmbeddedEventDetails type as a 4-byte Int tag followed by the chosen
 * variant's fields, which are read back in the order they were written. Unavailable (1) and
 * Pending (2) carry no fields and consist of the tag alone. Ready (3) carries content, sender,
 * sender profile, timestamp and an event or transaction id, and Error (4) carries a message
 * string. When a variant or field is added, read, write and allocationSize must change together.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeEmbeddedEventDetails : FfiConverterRustBuffer<EmbeddedEventDetails> {
    override fun read(buf: ByteBuffer): EmbeddedEventDetails {
        return when(buf.getInt()) {
            // Variants without fields return the shared object and read nothing from the buffer
            // past the tag.
            1 -> EmbeddedEventDetails.Unavailable
            2 -> EmbeddedEventDetails.Pending
            // The five Ready fields must be read in the order write puts them in; swapping any two
            // would misalign every later read.
            3 -> EmbeddedEventDetails.Ready(
                FfiConverterTypeTimelineItemContent.read(buf),
                FfiConverterString.read(buf),
                FfiConverterTypeProfileDetails.read(buf),
                FfiConverterULong.read(buf),
                FfiConverterTypeEventOrTransactionId.read(buf),
                )
            4 -> EmbeddedEventDetails.Error(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Variants without fields contribute 0, so once the tag's 4 is added, Unavailable or Pending
     * take exactly 4 bytes, matching write's single putInt.
     */
    override fun allocationSize(value: EmbeddedEventDetails) = when(value) {
        is EmbeddedEventDetails.Unavailable -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            0UL
            )
        is EmbeddedEventDetails.Pending -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            0UL
            )
        is EmbeddedEventDetails.Ready -> (
            FfiConverterTypeTimelineItemContent.allocationSize(value.`content`) +
            FfiConverterString.allocationSize(value.`sender`) +
            FfiConverterTypeProfileDetails.allocationSize(value.`senderProfile`) +
            FfiConverterULong.allocationSize(value.`timestamp`) +
            FfiConverterTypeEventOrTransactionId.allocationSize(value.`eventOrTransactionId`)
            )
        is EmbeddedEventDetails.Error -> (
            FfiConverterString.allocationSize(value.`message`)
            )
    }
        .let {
            // The Int here represents the size of the ordinal value of the enum
            4UL + it
        }

    override fun write(value: EmbeddedEventDetails, buf: ByteBuffer) {
        when(value) {
            is EmbeddedEventDetails.Unavailable -> {
                buf.putInt(1)
            }
            is EmbeddedEventDetails.Pending -> {
                buf.putInt(2)
            }
            is EmbeddedEventDetails.Ready -> {
                buf.putInt(3)
                FfiConverterTypeTimelineItemContent.write(value.`content`, buf)
                FfiConverterString.write(value.`sender`, buf)
                FfiConverterTypeProfileDetails.write(value.`senderProfile`, buf)
                FfiConverterULong.write(value.`timestamp`, buf)
                FfiConverterTypeEventOrTransactionId.write(value.`eventOrTransactionId`, buf)
            }
            is EmbeddedEventDetails.Error -> {
                buf.putInt(4)
                FfiConverterString.write(value.`message`, buf)
            }
        }
    }
}
