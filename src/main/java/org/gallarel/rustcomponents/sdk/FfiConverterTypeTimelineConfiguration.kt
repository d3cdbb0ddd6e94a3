/*
 * Encodes TimelineConfiguration as six consecutive fields: focus, filter, an optional
 * internalIdPrefix string, dateDividerMode, trackReadReceipts and the reportUtds boolean.
 * trackReadReceipts uses FfiConverterTypeTimelineReadReceiptTracking, imported from the
 * uniffi.matrix_sdk_ui package, so that converter's layout is part of this record's bytes. read
 * passes the fields to the constructor by position, so all three methods must keep one order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import uniffi.matrix_sdk_ui.FfiConverterTypeTimelineReadReceiptTracking

public object FfiConverterTypeTimelineConfiguration : FfiConverterRustBuffer<TimelineConfiguration> {
    override fun read(buf: ByteBuffer): TimelineConfiguration {
        return TimelineConfiguration(
            FfiConverterTypeTimelineFocus.read(buf),
            FfiConverterTypeTimelineFilter.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterTypeDateDividerMode.read(buf),
            FfiConverterTypeTimelineReadReceiptTracking.read(buf),
            FfiConverterBoolean.read(buf)
        )
    }

    /**
     * The size is the sum of the six converters' sizes for this value, so it changes whenever any
     * field converter's layout changes.
     */
    override fun allocationSize(value: TimelineConfiguration) = (
            FfiConverterTypeTimelineFocus.allocationSize(value.`focus`) +
            FfiConverterTypeTimelineFilter.allocationSize(value.`filter`) +
            FfiConverterOptionalString.allocationSize(value.`internalIdPrefix`) +
            FfiConverterTypeDateDividerMode.allocationSize(value.`dateDividerMode`) +
            FfiConverterTypeTimelineReadReceiptTracking.allocationSize(value.`trackReadReceipts`) +
            FfiConverterBoolean.allocationSize(value.`reportUtds`)
    )

    override fun write(value: TimelineConfiguration, buf: ByteBuffer) {
            FfiConverterTypeTimelineFocus.write(value.`focus`, buf)
            FfiConverterTypeTimelineFilter.write(value.`filter`, buf)
            FfiConverterOptionalString.write(value.`internalIdPrefix`, buf)
            FfiConverterTypeDateDividerMode.write(value.`dateDividerMode`, buf)
            FfiConverterTypeTimelineReadReceiptTracking.write(value.`trackReadReceipts`, buf)
            FfiConverterBoolean.write(value.`reportUtds`, buf)
    }
}
