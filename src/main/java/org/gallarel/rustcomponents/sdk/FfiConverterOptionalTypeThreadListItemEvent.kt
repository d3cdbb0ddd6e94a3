/*
 * Handles nullable ThreadListItemEvent values in the buffer by putting a one-byte tag in front of
 * each. read, allocationSize and write all branch on null versus present in the same way.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeThreadListItemEvent : FfiConverterRustBuffer<ThreadListItemEvent?> {
    override fun read(buf: ByteBuffer): ThreadListItemEvent? {
        // The tag byte is consumed even when null is returned, so the buffer moves past it.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeThreadListItemEvent.read(buf)
    }

    override fun allocationSize(value: ThreadListItemEvent?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeThreadListItemEvent.allocationSize(value)
        }
    }

    override fun write(value: ThreadListItemEvent?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeThreadListItemEvent.write(value, buf)
        }
    }
}
