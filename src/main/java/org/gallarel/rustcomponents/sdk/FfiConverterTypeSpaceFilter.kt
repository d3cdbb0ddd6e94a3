/*
 * Serializes a SpaceFilter as its space room, then its level through the unsigned-byte converter,
 * then its descendants string sequence. read, allocationSize and write all keep this field order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSpaceFilter: FfiConverterRustBuffer<SpaceFilter> {
    override fun read(buf: ByteBuffer): SpaceFilter {
        return SpaceFilter(
            FfiConverterTypeSpaceRoom.read(buf),
            FfiConverterUByte.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    /**
     * The size is the sum of the three field sizes, with no tag or header of its own.
     */
    override fun allocationSize(value: SpaceFilter) = (
            FfiConverterTypeSpaceRoom.allocationSize(value.spaceRoom) +
            FfiConverterUByte.allocationSize(value.level) +
            FfiConverterSequenceString.allocationSize(value.descendants)
    )

    override fun write(value: SpaceFilter, buf: ByteBuffer) {
        FfiConverterTypeSpaceRoom.write(value.spaceRoom, buf)
        FfiConverterUByte.write(value.level, buf)
        FfiConverterSequenceString.write(value.descendants, buf)
    }
}
