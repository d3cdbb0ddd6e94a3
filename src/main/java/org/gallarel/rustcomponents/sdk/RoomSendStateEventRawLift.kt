/*
 * Converts a RustBuffer received by value into a Kotlin String via FfiConverterString.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomSendStateEventRawLift: (RustBuffer.ByValue) -> String {
    override fun invoke(rustBuffer: RustBuffer.ByValue): String {
        return FfiConverterString.lift(rustBuffer)
    }
    
}
