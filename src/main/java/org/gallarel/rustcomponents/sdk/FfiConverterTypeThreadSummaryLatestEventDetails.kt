/*
 * Serializes ThreadSummaryLatestEventDetails as a 4-byte Int tag plus any variant fields. Tag 1
 * (Unavailable) and tag 2 (Pending) carry nothing. Tag 3 (Ready) carries sender, senderProfile and
 * content, and tag 4 (Error) carries a message string. read, allocationSize and write each switch
 * on the same four variants and must keep the numbers and field orders in step.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeThreadSummaryLatestEventDetails : FfiConverterRustBuffer<ThreadSummaryLatestEventDetails> {
    override fun read(buf: ByteBuffer): ThreadSummaryLatestEventDetails {
        // A tag outside 1 to 4 reaches the else branch and throws RuntimeException.
        return when (buf.getInt()) {
            1 -> ThreadSummaryLatestEventDetails.Unavailable
            2 -> ThreadSummaryLatestEventDetails.Pending
            // Ready's fields are read as the sender string, then ProfileDetails, then
            // TimelineItemContent, the same order write uses after putInt(3).
            3 -> ThreadSummaryLatestEventDetails.Ready(
                FfiConverterString.read(buf),
                FfiConverterTypeProfileDetails.read(buf),
                FfiConverterTypeTimelineItemContent.read(buf),
            )
            4 -> ThreadSummaryLatestEventDetails.Error(
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Unavailable and Pending need only the 4 tag bytes. Ready adds its three field sizes to the
     * tag, and Error adds its message size.
     */
    override fun allocationSize(value: ThreadSummaryLatestEventDetails) = when (value) {
            is ThreadSummaryLatestEventDetails.Unavailable -> 4UL
            is ThreadSummaryLatestEventDetails.Pending -> 4UL
            is ThreadSummaryLatestEventDetails.Ready -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`sender`)
                + FfiConverterTypeProfileDetails.allocationSize(value.`senderProfile`)
                + FfiConverterTypeTimelineItemContent.allocationSize(value.`content`)
            )
            is ThreadSummaryLatestEventDetails.Error -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`message`)
            )
    }

    override fun write(value: ThreadSummaryLatestEventDetails, buf: ByteBuffer) {
        when (value) {
            is ThreadSummaryLatestEventDetails.Unavailable -> {
                buf.putInt(1)
                Unit
            }
            is ThreadSummaryLatestEventDetails.Pending -> {
                buf.putInt(2)
                Unit
            }
            is ThreadSummaryLatestEventDetails.Ready -> {
                // The tag goes first so read can choose the Ready branch before decoding the three
                // fields.
                buf.putInt(3)
                FfiConverterString.write(value.`sender`, buf)
                FfiConverterTypeProfileDetails.write(value.`senderProfile`, buf)
                FfiConverterTypeTimelineItemContent.write(value.`content`, buf)
                Unit
            }
            is ThreadSummaryLatestEventDetails.Error -> {
                buf.putInt(4)
                FfiConverterString.write(value.`message`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
