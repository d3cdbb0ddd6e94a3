/*
 * Converts a ProfileFacts value to and from a ByteBuffer as one optional string followed by four
 * string sequences, always in one fixed field order.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeProfileFacts: FfiConverterRustBuffer<ProfileFacts> {
    override fun read(buf: ByteBuffer): ProfileFacts {
        // Fields are read by position, in the same order write emits them (createdAt, nameChanges,
        // photoChanges, numberMovedOut, numberMovedIn), so reordering either side misaligns every
        // later field.
        return ProfileFacts(
            FfiConverterOptionalString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    /**
     * The byte count is the sum of each field converter's own size, which matches the five writes
     * below.
     */
    override fun allocationSize(value: ProfileFacts) = (
            FfiConverterOptionalString.allocationSize(value.createdAt) +
            FfiConverterSequenceString.allocationSize(value.nameChanges) +
            FfiConverterSequenceString.allocationSize(value.photoChanges) +
            FfiConverterSequenceString.allocationSize(value.numberMovedOut) +
            FfiConverterSequenceString.allocationSize(value.numberMovedIn)
    )

    override fun write(value: ProfileFacts, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.createdAt, buf)
        FfiConverterSequenceString.write(value.nameChanges, buf)
        FfiConverterSequenceString.write(value.photoChanges, buf)
        FfiConverterSequenceString.write(value.numberMovedOut, buf)
        FfiConverterSequenceString.write(value.numberMovedIn, buf)
    }
}
