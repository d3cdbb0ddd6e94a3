/*
 * Converts a UserCall record, whose only field is an optional callJoinedTs, to and from a
 * ByteBuffer by handing all the work to the optional ULong converter.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeUserCall : FfiConverterRustBuffer<UserCall> {
    override fun read(buf: ByteBuffer): UserCall {
        return UserCall(
            FfiConverterOptionalULong.read(buf),
        )
    }

    override fun allocationSize(value: UserCall) = (
            FfiConverterOptionalULong.allocationSize(value.`callJoinedTs`)
    )

    override fun write(value: UserCall, buf: ByteBuffer) {
            FfiConverterOptionalULong.write(value.`callJoinedTs`, buf)
    }
}
