/*
 * Encodes extended profile field settings as an enabled flag followed by two string lists, allowed
 * then disallowed. The order is identical across read, allocationSize and write.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeExtendedProfileFields : FfiConverterRustBuffer<ExtendedProfileFields> {
    override fun read(buf: ByteBuffer): ExtendedProfileFields {
        // allowed and disallowed share a converter, so swapping their order here or in write would
        // silently exchange the two lists.
        return ExtendedProfileFields(
            FfiConverterBoolean.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceString.read(buf)
        )
    }

    override fun allocationSize(value: ExtendedProfileFields) = (
            FfiConverterBoolean.allocationSize(value.`enabled`) +
            FfiConverterSequenceString.allocationSize(value.`allowed`) +
            FfiConverterSequenceString.allocationSize(value.`disallowed`)
    )

    override fun write(value: ExtendedProfileFields, buf: ByteBuffer) {
            FfiConverterBoolean.write(value.`enabled`, buf)
            FfiConverterSequenceString.write(value.`allowed`, buf)
            FfiConverterSequenceString.write(value.`disallowed`, buf)
    }
}
