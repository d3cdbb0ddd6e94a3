/*
 * Converts a SqliteStoreBuilder to and from a 64-bit handle: lower clones the builder's handle,
 * lift wraps a handle in a new builder, and read and write move those 8 bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSqliteStoreBuilder : FfiConverter<SqliteStoreBuilder, Long> {
    override fun lower(value: SqliteStoreBuilder): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): SqliteStoreBuilder {
        return SqliteStoreBuilder(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): SqliteStoreBuilder {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: SqliteStoreBuilder) = 8UL

    override fun write(value: SqliteStoreBuilder, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
