/*
 * Maps SyncServiceBuilder objects to Long handles via uniffiCloneHandle and back by wrapping a
 * handle in a new SyncServiceBuilder.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSyncServiceBuilder : FfiConverter<SyncServiceBuilder, Long> {
    override fun lower(value: SyncServiceBuilder): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): SyncServiceBuilder {
        return SyncServiceBuilder(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): SyncServiceBuilder {
        return lift(buf.getLong())
    }

    /**
     * Always 8, the width of the Long handle that write puts.
     */
    override fun allocationSize(value: SyncServiceBuilder) = 8UL

    override fun write(value: SyncServiceBuilder, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
