/*
 * Serializes PersonBadge as its level followed by its optional scheme, handing each field to its
 * own converter; read, allocationSize and write must keep this same field order.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypePersonBadge: FfiConverterRustBuffer<PersonBadge> {
    override fun read(buf: ByteBuffer): PersonBadge {
        return PersonBadge(
            FfiConverterTypeBadgeLevel.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: PersonBadge) = (
            FfiConverterTypeBadgeLevel.allocationSize(value.level) +
            FfiConverterOptionalString.allocationSize(value.scheme)
    )

    /**
     * Level goes first, then scheme, matching read.
     */
    override fun write(value: PersonBadge, buf: ByteBuffer) {
        FfiConverterTypeBadgeLevel.write(value.level, buf)
        FfiConverterOptionalString.write(value.scheme, buf)
    }
}
