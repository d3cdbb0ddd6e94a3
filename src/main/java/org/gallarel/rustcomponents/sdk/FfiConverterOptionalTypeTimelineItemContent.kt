/*
 * Encodes optional TimelineItemContent as a presence byte followed by the content's own encoding,
 * and decodes it by checking that byte first.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeTimelineItemContent : FfiConverterRustBuffer<TimelineItemContent?> {
    override fun read(buf: ByteBuffer): TimelineItemContent? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeTimelineItemContent.read(buf)
    }

    override fun allocationSize(value: TimelineItemContent?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // For example, content whose encoding takes 20 bytes needs 21 here.
            return 1UL + FfiConverterTypeTimelineItemContent.allocationSize(value)
        }
    }

    override fun write(value: TimelineItemContent?, buf: ByteBuffer) {
        if (value == null) {
            // A null value writes only this single byte.
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeTimelineItemContent.write(value, buf)
        }
    }
}
