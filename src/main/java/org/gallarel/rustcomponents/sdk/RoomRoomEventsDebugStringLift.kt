/*
 * Reads the RustBuffer from the completed future as a list of strings through
 * FfiConverterSequenceString.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomRoomEventsDebugStringLift : (RustBuffer.ByValue) -> List<String> {
    override fun invoke(`value`: RustBuffer.ByValue): List<String> {
        
        return FfiConverterSequenceString.lift(`value`)
    }

}
