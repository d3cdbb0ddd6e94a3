/*
 * Encodes a ResolvedRoomAlias as its roomId string followed by its servers string list. read
 * consumes them in that same order and passes them to the constructor by position.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeResolvedRoomAlias: FfiConverterRustBuffer<ResolvedRoomAlias> {
    override fun read(buf: ByteBuffer): ResolvedRoomAlias {
        return ResolvedRoomAlias(
            FfiConverterString.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    /**
     * The size is the roomId encoding plus the servers list encoding, the same two parts that
     * write emits.
     */
    override fun allocationSize(value: ResolvedRoomAlias) = (
            FfiConverterString.allocationSize(value.roomId)
            + FfiConverterSequenceString.allocationSize(value.servers)
    )

    override fun write(value: ResolvedRoomAlias, buf: ByteBuffer) {
            FfiConverterString.write(value.roomId, buf)
            FfiConverterSequenceString.write(value.servers, buf)
    }
}
