/*
 * Mirrors a native result holding a Float return value, followed by a call status, through JNA.
 * UniffiByValue passes it by value, and uniffiSetValue copies both fields over.
 */
package uniffi.ruma_events

import com.sun.jna.Structure

/**
 * The declared order gives the field layout, so reordering would misalign the native struct.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultF32 (
    @JvmField
    internal var returnValue: Float = 0.0f,
    @JvmField
    internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue()
) : Structure() {
    internal class UniffiByValue(
        returnValue: Float = 0.0f,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultF32(returnValue,callStatus,), Structure.ByValue

    internal fun uniffiSetValue(other: UniffiForeignFutureResultF32) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }

}
