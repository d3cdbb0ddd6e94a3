package chat.bipe.core

import com.sun.jna.Pointer
import com.sun.jna.Structure

/**
 * Bytes owned by the Kotlin side, lent to ffi_bipe_core_rustbuffer_from_bytes for the length of
 * the call. JNA lays the fields out in this order, so it must match the native struct layout.
 */
@Structure.FieldOrder("len", "data")
open class ForeignBytes : Structure() {
    @JvmField var len: Int = 0

    @JvmField var data: Pointer? = null

    class ByValue : ForeignBytes(), Structure.ByValue
}
