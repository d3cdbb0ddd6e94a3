/*
 * Converts PrivateString to and from a Long handle: read lifts an 8-byte long from the buffer, and
 * write stores the value that lower returns.
 */
package uniffi.ruma_events

import java.nio.ByteBuffer

public object FfiConverterTypePrivateString : FfiConverter<PrivateString, Long> {
    override fun lift(value: Long): PrivateString = PrivateString(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): PrivateString = lift(buf.getLong())

    override fun lower(value: PrivateString): Long = value.uniffiCloneHandle()

    override fun allocationSize(value: PrivateString) = 8UL

    override fun write(value: PrivateString, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
