/*
 * Encodes ThreadListItem as three consecutive fields: the root event, an optional latest event and
 * the numReplies unsigned long. The event fields go through FfiConverterTypeThreadListItemEvent
 * and its optional wrapper, so a change to that event layout also changes this record's bytes. All
 * three methods must use the same field order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeThreadListItem : FfiConverterRustBuffer<ThreadListItem> {
    override fun read(buf: ByteBuffer): ThreadListItem {
        return ThreadListItem(
            FfiConverterTypeThreadListItemEvent.read(buf),
            FfiConverterOptionalTypeThreadListItemEvent.read(buf),
            FfiConverterULong.read(buf)
        )
    }

    override fun allocationSize(value: ThreadListItem) = (
            FfiConverterTypeThreadListItemEvent.allocationSize(value.`rootEvent`) +
            FfiConverterOptionalTypeThreadListItemEvent.allocationSize(value.`latestEvent`) +
            FfiConverterULong.allocationSize(value.`numReplies`)
    )

    override fun write(value: ThreadListItem, buf: ByteBuffer) {
            FfiConverterTypeThreadListItemEvent.write(value.`rootEvent`, buf)
            FfiConverterOptionalTypeThreadListItemEvent.write(value.`latestEvent`, buf)
            FfiConverterULong.write(value.`numReplies`, buf)
    }
}
