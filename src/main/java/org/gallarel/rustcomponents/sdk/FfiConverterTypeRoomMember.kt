/*
 * Serializes a room member as ten fields in a fixed order: user id, optional display name and
 * avatar URL, membership state, name-ambiguity flag, power level, normalized power level, ignored
 * flag, suggested role, and optional membership change reason. Each field goes through its own
 * converter, and read, allocationSize and write visit the fields in that same order. The role
 * converter is imported from the uniffi.matrix_sdk package, so it has to use the same buffer
 * format as these converters.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import uniffi.matrix_sdk.FfiConverterTypeRoomMemberRole

public object FfiConverterTypeRoomMember : FfiConverterRustBuffer<RoomMember> {
    override fun read(buf: ByteBuffer): RoomMember {
        // The arguments are positional, so these reads must follow the constructor's parameter
        // order. The two power-level reads and the two boolean reads can be swapped without a type
        // error, and a swap would silently mix up their values.
        return RoomMember(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterTypeMembershipState.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterTypePowerLevel.read(buf),
            FfiConverterTypePowerLevel.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterTypeRoomMemberRole.read(buf),
            FfiConverterOptionalString.read(buf)
        )
    }

    /**
     * The total is the sum of the ten field sizes. Optional fields contribute whatever their
     * optional converters report for present or absent values.
     */
    override fun allocationSize(value: RoomMember) = (
            FfiConverterString.allocationSize(value.`userId`) +
            FfiConverterOptionalString.allocationSize(value.`displayName`) +
            FfiConverterOptionalString.allocationSize(value.`avatarUrl`) +
            FfiConverterTypeMembershipState.allocationSize(value.`membership`) +
            FfiConverterBoolean.allocationSize(value.`isNameAmbiguous`) +
            FfiConverterTypePowerLevel.allocationSize(value.`powerLevel`) +
            FfiConverterTypePowerLevel.allocationSize(value.`normalizedPowerLevel`) +
            FfiConverterBoolean.allocationSize(value.`isIgnored`) +
            FfiConverterTypeRoomMemberRole.allocationSize(value.`suggestedRoleForPowerLevel`) +
            FfiConverterOptionalString.allocationSize(value.`membershipChangeReason`)
    )

    override fun write(value: RoomMember, buf: ByteBuffer) {
            FfiConverterString.write(value.`userId`, buf)
            FfiConverterOptionalString.write(value.`displayName`, buf)
            FfiConverterOptionalString.write(value.`avatarUrl`, buf)
            FfiConverterTypeMembershipState.write(value.`membership`, buf)
            FfiConverterBoolean.write(value.`isNameAmbiguous`, buf)
            // The raw power level comes before the normalized one; read expects the same order.
            FfiConverterTypePowerLevel.write(value.`powerLevel`, buf)
            FfiConverterTypePowerLevel.write(value.`normalizedPowerLevel`, buf)
            FfiConverterBoolean.write(value.`isIgnored`, buf)
            FfiConverterTypeRoomMemberRole.write(value.`suggestedRoleForPowerLevel`, buf)
            FfiConverterOptionalString.write(value.`membershipChangeReason`, buf)
    }
}
