/*
 * Converts a UserProfile to and from a ByteBuffer by writing the required userId and then four
 * optional fields: display name, avatar URL, status and call. Status and call are nested records
 * handled by their own optional converters, so this object only fixes the field order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeUserProfile : FfiConverterRustBuffer<UserProfile> {
    override fun read(buf: ByteBuffer): UserProfile {
        return UserProfile(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeUserStatus.read(buf),
            FfiConverterOptionalTypeUserCall.read(buf),
        )
    }

    /**
     * The size is the sum of each field's converter size, so it must list exactly the fields that
     * write emits.
     */
    override fun allocationSize(value: UserProfile) = (
            FfiConverterString.allocationSize(value.`userId`) +
            FfiConverterOptionalString.allocationSize(value.`displayName`) +
            FfiConverterOptionalString.allocationSize(value.`avatarUrl`) +
            FfiConverterOptionalTypeUserStatus.allocationSize(value.`status`) +
            FfiConverterOptionalTypeUserCall.allocationSize(value.`call`)
    )

    override fun write(value: UserProfile, buf: ByteBuffer) {
            FfiConverterString.write(value.`userId`, buf)
            FfiConverterOptionalString.write(value.`displayName`, buf)
            FfiConverterOptionalString.write(value.`avatarUrl`, buf)
            FfiConverterOptionalTypeUserStatus.write(value.`status`, buf)
            FfiConverterOptionalTypeUserCall.write(value.`call`, buf)
    }
}
