/*
 * Passes a SearchService across the boundary as a 64-bit handle: lower takes a cloned handle from
 * the object, lift wraps a handle in a new SearchService, and read and write move that handle as 8
 * bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSearchService : FfiConverter<SearchService, Long> {
    override fun lower(value: SearchService): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): SearchService {
        return SearchService(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): SearchService {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: SearchService) = 8UL

    override fun write(value: SearchService, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
