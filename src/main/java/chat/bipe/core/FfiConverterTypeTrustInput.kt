/*
 * Converts a TrustInput record to and from a ByteBuffer as a flat run of its sixteen fields, each
 * handled by an optional converter, so any of them may be null. read, allocationSize and write
 * visit the fields in one fixed order. The buffer carries no field names or tags, so position is
 * the only thing that tells one field from the next. All three methods, and any code that decodes
 * what write produces, must keep that order.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterTypeTrustInput : FfiConverterRustBuffer<TrustInput> {
    /**
     * Kotlin evaluates named arguments in the order they are written, so each call reads the next
     * field from the buffer's current position. Swapping two lines here would decode one field's
     * bytes as another field's, for example reading the badgeName string where the Double
     * badgeIssuedAt is stored.
     */
    override fun read(buf: ByteBuffer): TrustInput {
        return TrustInput(
            accountId = FfiConverterOptionalString.read(buf),
            deviceKey = FfiConverterOptionalString.read(buf),
            lifecycleKnown = FfiConverterOptionalBoolean.read(buf),
            deviceChangedAt = FfiConverterOptionalDouble.read(buf),
            identityChangedAt = FfiConverterOptionalDouble.read(buf),
            badgeStatus = FfiConverterOptionalString.read(buf),
            badgeAccountId = FfiConverterOptionalString.read(buf),
            badgeDeviceKey = FfiConverterOptionalString.read(buf),
            badgeName = FfiConverterOptionalString.read(buf),
            badgeIssuedAt = FfiConverterOptionalDouble.read(buf),
            confirmationMethod = FfiConverterOptionalString.read(buf),
            confirmationAccountId = FfiConverterOptionalString.read(buf),
            confirmationDeviceKey = FfiConverterOptionalString.read(buf),
            confirmedAt = FfiConverterOptionalDouble.read(buf),
            priorInPersonConfirmedAt = FfiConverterOptionalDouble.read(buf),
            warningKind = FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * The total is the sum of each field's own size, and string sizes depend on their content, so
     * the result differs from value to value. Any field added to read and write must also be added
     * here.
     */
    override fun allocationSize(value: TrustInput) = (
            FfiConverterOptionalString.allocationSize(value.accountId)
                    + FfiConverterOptionalString.allocationSize(value.deviceKey)
                    + FfiConverterOptionalBoolean.allocationSize(value.lifecycleKnown)
                    + FfiConverterOptionalDouble.allocationSize(value.deviceChangedAt)
                    + FfiConverterOptionalDouble.allocationSize(value.identityChangedAt)
                    + FfiConverterOptionalString.allocationSize(value.badgeStatus)
                    + FfiConverterOptionalString.allocationSize(value.badgeAccountId)
                    + FfiConverterOptionalString.allocationSize(value.badgeDeviceKey)
                    + FfiConverterOptionalString.allocationSize(value.badgeName)
                    + FfiConverterOptionalDouble.allocationSize(value.badgeIssuedAt)
                    + FfiConverterOptionalString.allocationSize(value.confirmationMethod)
                    + FfiConverterOptionalString.allocationSize(value.confirmationAccountId)
                    + FfiConverterOptionalString.allocationSize(value.confirmationDeviceKey)
                    + FfiConverterOptionalDouble.allocationSize(value.confirmedAt)
                    + FfiConverterOptionalDouble.allocationSize(value.priorInPersonConfirmedAt)
                    + FfiConverterOptionalString.allocationSize(value.warningKind)
            )

    /**
     * Writes the fields in the same order read expects them. buf needs room for
     * allocationSize(value) bytes, or ByteBuffer's put calls throw BufferOverflowException.
     */
    override fun write(value: TrustInput, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.accountId, buf)
        FfiConverterOptionalString.write(value.deviceKey, buf)
        FfiConverterOptionalBoolean.write(value.lifecycleKnown, buf)
        FfiConverterOptionalDouble.write(value.deviceChangedAt, buf)
        FfiConverterOptionalDouble.write(value.identityChangedAt, buf)
        FfiConverterOptionalString.write(value.badgeStatus, buf)
        FfiConverterOptionalString.write(value.badgeAccountId, buf)
        FfiConverterOptionalString.write(value.badgeDeviceKey, buf)
        FfiConverterOptionalString.write(value.badgeName, buf)
        FfiConverterOptionalDouble.write(value.badgeIssuedAt, buf)
        FfiConverterOptionalString.write(value.confirmationMethod, buf)
        FfiConverterOptionalString.write(value.confirmationAccountId, buf)
        FfiConverterOptionalString.write(value.confirmationDeviceKey, buf)
        FfiConverterOptionalDouble.write(value.confirmedAt, buf)
        FfiConverterOptionalDouble.write(value.priorInPersonConfirmedAt, buf)
        FfiConverterOptionalString.write(value.warningKind, buf)
    }
}
