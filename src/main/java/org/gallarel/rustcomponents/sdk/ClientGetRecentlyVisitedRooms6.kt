/*
 * Converts a RustBuffer returned from Rust into a Kotlin list of strings through
 * FfiConverterSequenceString.
 */
package org.gallarel.rustcomponents.sdk

internal object ClientGetRecentlyVisitedRooms6: (RustBuffer.ByValue) -> List<String> {
    override fun invoke(r: RustBuffer.ByValue): List<String> {
        return FfiConverterSequenceString.lift(r)
    }

}
