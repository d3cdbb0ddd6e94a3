/*
 * A native-allocated byte buffer, described by its capacity, its used length and a data pointer,
 * and passed to native calls by value or by reference. Allocation and freeing both go through
 * RustBufferUtil.
 */
package io.livekit.uniffi

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * JNA lays out the fields in this order, so the order must match the native struct.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer: Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue: RustBuffer(), Structure.ByValue
    class ByReference: RustBuffer(), Structure.ByReference

    /**
     * Copies only the three fields, so both structs then point at the same native bytes.
     */
    internal fun setValue(other: RustBuffer) {
        capacity = other.capacity
        len = other.len
        data = other.data
    }

    companion object {
        /**
         * A buffer of size bytes, allocated by the native side.
         */
        internal fun alloc(size: Long): RustBuffer.ByValue = RustBufferUtil.alloc(size.toULong())

        internal fun free(buf: RustBuffer.ByValue) = RustBufferUtil.free(buf)
    }

    @Suppress("TooGenericExceptionThrown")
    fun asByteBuffer(): ByteBuffer? =
        this.data?. let {
            // The view covers len bytes, not capacity, so liftFromRustBuffer can detect leftover
            // bytes.
            val buffer: ByteBuffer? = it.getByteBuffer(0, this.len)
            buffer?.order(ByteOrder.BIG_ENDIAN)
            buffer
        }
}
