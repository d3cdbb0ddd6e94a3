/*
 * Serializes room-creation parameters as twelve positional fields: name, topic, two flags,
 * visibility, preset, an optional invite list, avatar, three optional overrides for power levels,
 * join rule and history visibility, and canonical alias. No field names or count reach the buffer,
 * so read, allocationSize and write must keep the same order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeCreateRoomParameters : FfiConverterRustBuffer<CreateRoomParameters> {
    override fun read(buf: ByteBuffer): CreateRoomParameters {
        // Four fields use FfiConverterOptionalString and two use FfiConverterBoolean. Reordering
        // these reads, or the matching writes, still compiles and decodes without error, but puts
        // values into the wrong fields, such as topic into name.
        return CreateRoomParameters(
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterTypeRoomVisibility.read(buf),
            FfiConverterTypeRoomPreset.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypePowerLevels.read(buf),
            FfiConverterOptionalTypeJoinRule.read(buf),
            FfiConverterOptionalTypeRoomHistoryVisibility.read(buf),
            FfiConverterOptionalString.read(buf)
        )
    }

    /**
     * Must list the same twelve fields as write. A missing term would make the reported size
     * smaller than the bytes actually written.
     */
    override fun allocationSize(value: CreateRoomParameters) = (
            FfiConverterOptionalString.allocationSize(value.`name`) +
            FfiConverterOptionalString.allocationSize(value.`topic`) +
            FfiConverterBoolean.allocationSize(value.`isEncrypted`) +
            FfiConverterBoolean.allocationSize(value.`isDirect`) +
            FfiConverterTypeRoomVisibility.allocationSize(value.`visibility`) +
            FfiConverterTypeRoomPreset.allocationSize(value.`preset`) +
            FfiConverterOptionalSequenceString.allocationSize(value.`invite`) +
            FfiConverterOptionalString.allocationSize(value.`avatar`) +
            FfiConverterOptionalTypePowerLevels.allocationSize(value.`powerLevelContentOverride`) +
            FfiConverterOptionalTypeJoinRule.allocationSize(value.`joinRuleOverride`) +
            FfiConverterOptionalTypeRoomHistoryVisibility.allocationSize(value.`historyVisibilityOverride`) +
            FfiConverterOptionalString.allocationSize(value.`canonicalAlias`)
    )

    override fun write(value: CreateRoomParameters, buf: ByteBuffer) {
            FfiConverterOptionalString.write(value.`name`, buf)
            FfiConverterOptionalString.write(value.`topic`, buf)
            // isEncrypted comes before isDirect here and in read. Both are booleans, so only their
            // order tells them apart.
            FfiConverterBoolean.write(value.`isEncrypted`, buf)
            FfiConverterBoolean.write(value.`isDirect`, buf)
            FfiConverterTypeRoomVisibility.write(value.`visibility`, buf)
            FfiConverterTypeRoomPreset.write(value.`preset`, buf)
            FfiConverterOptionalSequenceString.write(value.`invite`, buf)
            FfiConverterOptionalString.write(value.`avatar`, buf)
            FfiConverterOptionalTypePowerLevels.write(value.`powerLevelContentOverride`, buf)
            FfiConverterOptionalTypeJoinRule.write(value.`joinRuleOverride`, buf)
            FfiConverterOptionalTypeRoomHistoryVisibility.write(value.`historyVisibilityOverride`, buf)
            // canonicalAlias is last. A new field appended here needs matching entries at the end
            // of read and allocationSize.
            FfiConverterOptionalString.write(value.`canonicalAlias`, buf)
    }
}
