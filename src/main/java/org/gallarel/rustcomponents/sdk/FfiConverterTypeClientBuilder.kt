/*
 * Maps a ClientBuilder to a Long handle via uniffiCloneHandle and back by wrapping it with
 * UniffiWithHandle; buffer read and write hold that handle as a single 8-byte Long.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeClientBuilder: FfiConverter<ClientBuilder, Long> {
    override fun lower(value: ClientBuilder): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): ClientBuilder {
        return ClientBuilder(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): ClientBuilder {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: ClientBuilder) = 8UL

    override fun write(value: ClientBuilder, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
