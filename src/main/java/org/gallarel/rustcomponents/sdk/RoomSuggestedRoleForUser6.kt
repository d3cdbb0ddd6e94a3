/*
 * Converts a RustBuffer carrying a native result into a RoomMemberRole. The decoding is done
 * entirely by FfiConverterTypeRoomMemberRole.lift, and this object adds no logic of its own.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function1
import uniffi.matrix_sdk.FfiConverterTypeRoomMemberRole
import uniffi.matrix_sdk.RoomMemberRole
import uniffi.matrix_sdk.RustBuffer

/**
 * @suppress
 */
internal object RoomSuggestedRoleForUser6: Function1<RustBuffer.ByValue, RoomMemberRole> {
    override fun invoke(it: RustBuffer.ByValue): RoomMemberRole {
        return FfiConverterTypeRoomMemberRole.lift(it)
    }
}
