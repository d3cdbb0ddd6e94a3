/*
 * Converts AccountDeviceRow, an eighteen-field record, to and from a ByteBuffer by passing each
 * field to a converter for its type in one fixed sequence. read rebuilds the row from positional
 * constructor arguments, allocationSize sums the encoded size of each field, and write puts the
 * fields out. All three must list the fields in the same order, since the bytes carry no names and
 * a mismatch shifts every later field.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeAccountDeviceRow: FfiConverterRustBuffer<AccountDeviceRow> {
    override fun read(buf: ByteBuffer): AccountDeviceRow {
        // Position is the only link to a field. The leading string, boolean, four strings and
        // boolean map to deviceId, isThis, kind, icon, label, section and leavesBrazil, followed
        // by the optional fields and the three closing booleans.
        return AccountDeviceRow(
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    /**
     * The sum must cover all eighteen fields. Leaving one out would size the buffer smaller than
     * what write produces.
     */
    override fun allocationSize(value: AccountDeviceRow) = (
            FfiConverterString.allocationSize(value.`deviceId`) +
            FfiConverterBoolean.allocationSize(value.`isThis`) +
            FfiConverterString.allocationSize(value.`kind`) +
            FfiConverterString.allocationSize(value.`icon`) +
            FfiConverterString.allocationSize(value.`label`) +
            FfiConverterString.allocationSize(value.`section`) +
            FfiConverterBoolean.allocationSize(value.`leavesBrazil`) +
            FfiConverterOptionalString.allocationSize(value.`name`) +
            FfiConverterOptionalString.allocationSize(value.`model`) +
            FfiConverterOptionalString.allocationSize(value.`os`) +
            FfiConverterOptionalString.allocationSize(value.`app`) +
            FfiConverterOptionalLong.allocationSize(value.`lastSeen`) +
            FfiConverterOptionalString.allocationSize(value.`ip`) +
            FfiConverterOptionalLong.allocationSize(value.`linkedAt`) +
            FfiConverterOptionalString.allocationSize(value.`linkedBy`) +
            FfiConverterBoolean.allocationSize(value.`attested`) +
            FfiConverterBoolean.allocationSize(value.`warning`) +
            FfiConverterBoolean.allocationSize(value.`canSignOut`)
    )

    override fun write(value: AccountDeviceRow, buf: ByteBuffer) {
        FfiConverterString.write(value.`deviceId`, buf)
        FfiConverterBoolean.write(value.`isThis`, buf)
        FfiConverterString.write(value.`kind`, buf)
        FfiConverterString.write(value.`icon`, buf)
        FfiConverterString.write(value.`label`, buf)
        FfiConverterString.write(value.`section`, buf)
        FfiConverterBoolean.write(value.`leavesBrazil`, buf)
        FfiConverterOptionalString.write(value.`name`, buf)
        FfiConverterOptionalString.write(value.`model`, buf)
        FfiConverterOptionalString.write(value.`os`, buf)
        FfiConverterOptionalString.write(value.`app`, buf)
        // lastSeen and linkedAt are optional longs, so either may be null. They sit between the
        // optional strings and must stay at the same positions in read.
        FfiConverterOptionalLong.write(value.`lastSeen`, buf)
        FfiConverterOptionalString.write(value.`ip`, buf)
        FfiConverterOptionalLong.write(value.`linkedAt`, buf)
        FfiConverterOptionalString.write(value.`linkedBy`, buf)
        // The three booleans attested, warning and canSignOut close the record, in that order.
        FfiConverterBoolean.write(value.`attested`, buf)
        FfiConverterBoolean.write(value.`warning`, buf)
        FfiConverterBoolean.write(value.`canSignOut`, buf)
    }
}
