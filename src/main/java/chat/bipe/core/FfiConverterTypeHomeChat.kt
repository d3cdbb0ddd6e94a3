/*
 * Serialises a HomeChat record into a ByteBuffer and rebuilds it, handing each of its fourteen
 * fields to the converter for that field's type. read, allocationSize and write all walk the
 * fields in the same fixed order. Adding, removing or moving a field means changing all three
 * together.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeHomeChat: FfiConverterRustBuffer<HomeChat> {
    override fun read(buf: ByteBuffer): HomeChat {
        // Arguments are read by position, so their order must match HomeChat's constructor
        // parameters and the write order below. The buffer carries no field names that would catch
        // a mismatch.
        return HomeChat(
            FfiConverterString.read(buf),
            FfiConverterTypeHomeChatKind.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    /**
     * Gives the exact byte count that write produces, matching it field by field as the sum of
     * each field's encoded size.
     */
    override fun allocationSize(value: HomeChat) = (
            FfiConverterString.allocationSize(value.`id`) +
            FfiConverterTypeHomeChatKind.allocationSize(value.`kind`) +
            FfiConverterBoolean.allocationSize(value.`hasSeal`) +
            FfiConverterBoolean.allocationSize(value.`official`) +
            FfiConverterBoolean.allocationSize(value.`favourite`) +
            FfiConverterBoolean.allocationSize(value.`muted`) +
            FfiConverterBoolean.allocationSize(value.`mentioned`) +
            FfiConverterLong.allocationSize(value.`unreadCount`) +
            FfiConverterBoolean.allocationSize(value.`lastFromOther`) +
            FfiConverterOptionalLong.allocationSize(value.`minutesSinceActivity`) +
            FfiConverterLong.allocationSize(value.`messagesPerWeek`) +
            FfiConverterBoolean.allocationSize(value.`trustWarning`) +
            FfiConverterOptionalString.allocationSize(value.`modelAttention`) +
            FfiConverterBoolean.allocationSize(value.`modelDue`)
    )

    override fun write(value: HomeChat, buf: ByteBuffer) {
        FfiConverterString.write(value.`id`, buf)
        FfiConverterTypeHomeChatKind.write(value.`kind`, buf)
        FfiConverterBoolean.write(value.`hasSeal`, buf)
        FfiConverterBoolean.write(value.`official`, buf)
        FfiConverterBoolean.write(value.`favourite`, buf)
        FfiConverterBoolean.write(value.`muted`, buf)
        FfiConverterBoolean.write(value.`mentioned`, buf)
        FfiConverterLong.write(value.`unreadCount`, buf)
        FfiConverterBoolean.write(value.`lastFromOther`, buf)
        // minutesSinceActivity and modelAttention go through the Optional converters, unlike the
        // other twelve fields.
        FfiConverterOptionalLong.write(value.`minutesSinceActivity`, buf)
        FfiConverterLong.write(value.`messagesPerWeek`, buf)
        FfiConverterBoolean.write(value.`trustWarning`, buf)
        FfiConverterOptionalString.write(value.`modelAttention`, buf)
        FfiConverterBoolean.write(value.`modelDue`, buf)
    }
}
