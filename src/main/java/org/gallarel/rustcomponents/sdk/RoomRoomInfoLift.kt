/*
 * Decodes the RustBuffer from the completed future into a RoomInfo through
 * FfiConverterTypeRoomInfo.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomRoomInfoLift : (RustBuffer.ByValue) -> RoomInfo {
    override fun invoke(`value`: RustBuffer.ByValue): RoomInfo {
        
        return FfiConverterTypeRoomInfo.lift(`value`)
    }

}
