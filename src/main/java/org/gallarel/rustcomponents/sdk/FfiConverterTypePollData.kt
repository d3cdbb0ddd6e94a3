/*
 * Serializes PollData as question, answers, maxSelections and pollKind in that order, delegating
 * each field to its own converter and summing their sizes for allocationSize.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterTypePollData : FfiConverterRustBuffer<PollData> {
    override fun read(buf: ByteBuffer): PollData =
        PollData(
            question = FfiConverterString.read(buf),
            answers = FfiConverterSequenceString.read(buf),
            maxSelections = FfiConverterUByte.read(buf),
            pollKind = FfiConverterTypePollKind.read(buf),
        )

    override fun allocationSize(value: PollData) =
        FfiConverterString.allocationSize(value.question) +
            FfiConverterSequenceString.allocationSize(value.answers) +
            FfiConverterUByte.allocationSize(value.maxSelections) +
            FfiConverterTypePollKind.allocationSize(value.pollKind)

    /**
     * This must mirror read field for field because nothing in the buffer marks field boundaries;
     * pollKind goes last, written by FfiConverterTypePollKind as its ordinal plus one.
     */
    override fun write(value: PollData, buf: ByteBuffer) {
        FfiConverterString.write(value.question, buf)
        FfiConverterSequenceString.write(value.answers, buf)
        FfiConverterUByte.write(value.maxSelections, buf)
        FfiConverterTypePollKind.write(value.pollKind, buf)
    }
}
