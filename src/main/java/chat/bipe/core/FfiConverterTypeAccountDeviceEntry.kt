/*
 * Converts AccountDeviceEntry, a ten-field record, to and from a ByteBuffer by passing each field
 * to its own converter in one fixed order. allocationSize adds up the size of each field so a
 * buffer can be sized before write fills it. read must take the fields in exactly the order write
 * puts them out.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeAccountDeviceEntry: FfiConverterRustBuffer<AccountDeviceEntry> {
    override fun read(buf: ByteBuffer): AccountDeviceEntry {
        // By position, the three required strings are deviceId, source and kind. They are followed
        // by model, os, app, linkedAt, linkedBy, attested and ts, matching write below.
        return AccountDeviceEntry(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterLong.read(buf),
        )
    }

    override fun allocationSize(value: AccountDeviceEntry) = (
            FfiConverterString.allocationSize(value.`deviceId`) +
            FfiConverterString.allocationSize(value.`source`) +
            FfiConverterString.allocationSize(value.`kind`) +
            FfiConverterOptionalString.allocationSize(value.`model`) +
            FfiConverterOptionalString.allocationSize(value.`os`) +
            FfiConverterOptionalString.allocationSize(value.`app`) +
            FfiConverterOptionalLong.allocationSize(value.`linkedAt`) +
            FfiConverterOptionalString.allocationSize(value.`linkedBy`) +
            FfiConverterBoolean.allocationSize(value.`attested`) +
            FfiConverterLong.allocationSize(value.`ts`)
    )

    override fun write(value: AccountDeviceEntry, buf: ByteBuffer) {
        FfiConverterString.write(value.`deviceId`, buf)
        FfiConverterString.write(value.`source`, buf)
        FfiConverterString.write(value.`kind`, buf)
        // These fields go through the Optional converters, so model, os, app, linkedAt and
        // linkedBy may be null, while the other fields must always hold a value.
        FfiConverterOptionalString.write(value.`model`, buf)
        FfiConverterOptionalString.write(value.`os`, buf)
        FfiConverterOptionalString.write(value.`app`, buf)
        FfiConverterOptionalLong.write(value.`linkedAt`, buf)
        FfiConverterOptionalString.write(value.`linkedBy`, buf)
        FfiConverterBoolean.write(value.`attested`, buf)
        FfiConverterLong.write(value.`ts`, buf)
    }
}
