/*
 * Serializes a TimelineUniqueId as nothing but its id string, with no tag or header. Its byte
 * layout and size are therefore exactly those of FfiConverterString for that id.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeTimelineUniqueId : FfiConverterRustBuffer<TimelineUniqueId> {
    override fun read(buf: ByteBuffer): TimelineUniqueId {
        return TimelineUniqueId(
            FfiConverterString.read(buf)
        )
    }

    override fun allocationSize(value: TimelineUniqueId) = (
            FfiConverterString.allocationSize(value.`id`)
    )

    override fun write(value: TimelineUniqueId, buf: ByteBuffer) {
            FfiConverterString.write(value.`id`, buf)
    }
}
