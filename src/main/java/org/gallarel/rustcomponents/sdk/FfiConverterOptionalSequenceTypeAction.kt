/*
 * Adds null handling around FfiConverterSequenceTypeAction: a leading byte of 0 marks a missing
 * list, and 1 marks a list encoding that follows.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalSequenceTypeAction : FfiConverterRustBuffer<List<Action>?> {
    override fun read(buf: ByteBuffer): List<Action>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypeAction.read(buf)
    }

    override fun allocationSize(value: List<Action>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceTypeAction.allocationSize(value)
        }
    }

    /**
     * write must emit exactly the bytes allocationSize counts, one tag plus the inner list when
     * present.
     */
    override fun write(value: List<Action>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceTypeAction.write(value, buf)
        }
    }
}
