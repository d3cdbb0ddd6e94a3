/*
 * Serializes ProfileDetails as a 4-byte tag followed by the fields of the chosen variant.
 * Unavailable (1) and Pending (2) carry nothing. Ready (3) carries an optional display name, an
 * ambiguity flag and an optional avatar URL, and Error (4) carries a message string. read,
 * allocationSize and write must agree on the tags and on the field order inside Ready.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeProfileDetails : FfiConverterRustBuffer<ProfileDetails> {
    override fun read(buf: ByteBuffer): ProfileDetails {
        // An unknown tag throws instead of mapping to Unavailable.
        return when (buf.getInt()) {
            1 -> ProfileDetails.Unavailable
            2 -> ProfileDetails.Pending
            // Ready's fields are read by position: display name, ambiguity flag, then avatar URL,
            // matching the order write emits them.
            3 -> ProfileDetails.Ready(
                FfiConverterOptionalString.read(buf),
                FfiConverterBoolean.read(buf),
                FfiConverterOptionalString.read(buf),
            )
            4 -> ProfileDetails.Error(
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Example: Pending needs 4 bytes, and Ready needs 4 plus two optional strings and one boolean.
     */
    override fun allocationSize(value: ProfileDetails) = when (value) {
            is ProfileDetails.Unavailable -> 4UL
            is ProfileDetails.Pending -> 4UL
            is ProfileDetails.Ready -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterOptionalString.allocationSize(value.`displayName`)
                + FfiConverterBoolean.allocationSize(value.`displayNameAmbiguous`)
                + FfiConverterOptionalString.allocationSize(value.`avatarUrl`)
            )
            is ProfileDetails.Error -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`message`)
            )
    }

    override fun write(value: ProfileDetails, buf: ByteBuffer) {
        when (value) {
            is ProfileDetails.Unavailable -> {
                buf.putInt(1)
                Unit
            }
            is ProfileDetails.Pending -> {
                buf.putInt(2)
                Unit
            }
            is ProfileDetails.Ready -> {
                buf.putInt(3)
                FfiConverterOptionalString.write(value.`displayName`, buf)
                FfiConverterBoolean.write(value.`displayNameAmbiguous`, buf)
                FfiConverterOptionalString.write(value.`avatarUrl`, buf)
                Unit
            }
            is ProfileDetails.Error -> {
                // Error always carries a non-optional message string.
                buf.putInt(4)
                FfiConverterString.write(value.`message`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
