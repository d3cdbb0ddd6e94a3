package io.livekit.uniffi

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Moves a Kotlin type across the FFI in a RustBuffer: write and read put the value into, or take
 * it out of, the buffer's bytes, and allocationSize tells how many bytes write may use.
 */
interface FfiConverter<KotlinType> {
    fun lift(value: RustBuffer.ByValue): KotlinType

    fun lower(value: KotlinType): RustBuffer.ByValue = lowerIntoRustBuffer(value)

    fun read(buf: ByteBuffer): KotlinType

    fun allocationSize(value: KotlinType): ULong = allocationSize_I7RO_PI(value).toULong()

    /**
     * The same count as a signed Long, the form the Java converters are written in. Each converter
     * overrides one of the two, and the other follows from it.
     */
    fun allocationSize_I7RO_PI(value: KotlinType): Long = allocationSize(value).toLong()

    fun write(value: KotlinType, buf: ByteBuffer)

    /**
     * Writes the value into a fresh RustBuffer, whose len is then the bytes actually written. The
     * buffer is freed again if writing fails.
     */
    fun lowerIntoRustBuffer(value: KotlinType): RustBuffer.ByValue {
        val rbuf = RustBuffer.alloc(allocationSize(value).toLong())
        try {
            val bbuf = rbuf.data!!.getByteBuffer(0, rbuf.capacity).also {
                it.order(ByteOrder.BIG_ENDIAN)
            }
            write(value, bbuf)
            rbuf.writeField("len", bbuf.position().toLong())
            return rbuf
        } catch (e: Throwable) {
            RustBuffer.free(rbuf)
            throw e
        }
    }

    /**
     * Reads one value and frees the buffer. Bytes left over mean both sides disagree on the
     * layout, so they throw rather than being ignored.
     */
    fun liftFromRustBuffer(rbuf: RustBuffer.ByValue): KotlinType {
        val byteBuf = rbuf.asByteBuffer()!!
        try {
            val item = read(byteBuf)
            if (byteBuf.hasRemaining()) {
                throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            }
            return item
        } finally {
            RustBuffer.free(rbuf)
        }
    }
}
