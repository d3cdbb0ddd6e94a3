package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSpaceListUpdate : FfiConverterRustBuffer<SpaceListUpdate> {
    override fun read(buf: ByteBuffer): SpaceListUpdate {
        return when (buf.getInt()) {
            1 -> SpaceListUpdate.Append(
                FfiConverterSequenceTypeSpaceRoom.read(buf),
            )
            2 -> SpaceListUpdate.Clear
            3 -> SpaceListUpdate.Insert(
                FfiConverterUInt.read(buf),
                FfiConverterTypeSpaceRoom.read(buf),
            )
            4 -> SpaceListUpdate.PopBack
            5 -> SpaceListUpdate.PopFront
            6 -> SpaceListUpdate.PushBack(
                FfiConverterTypeSpaceRoom.read(buf),
            )
            7 -> SpaceListUpdate.PushFront(
                FfiConverterTypeSpaceRoom.read(buf),
            )
            8 -> SpaceListUpdate.Remove(
                FfiConverterUInt.read(buf),
            )
            9 -> SpaceListUpdate.Reset(
                FfiConverterSequenceTypeSpaceRoom.read(buf),
            )
            10 -> SpaceListUpdate.Set(
                FfiConverterUInt.read(buf),
                FfiConverterTypeSpaceRoom.read(buf),
            )
            11 -> SpaceListUpdate.Truncate(
                FfiConverterUInt.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: SpaceListUpdate) = when (value) {
            is SpaceListUpdate.Append -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterSequenceTypeSpaceRoom.allocationSize(value.`values`)
            )
            is SpaceListUpdate.Clear -> 4UL
            is SpaceListUpdate.Insert -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterUInt.allocationSize(value.`index`)
                + FfiConverterTypeSpaceRoom.allocationSize(value.`value`)
            )
            is SpaceListUpdate.PopBack -> 4UL
            is SpaceListUpdate.PopFront -> 4UL
            is SpaceListUpdate.PushBack -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeSpaceRoom.allocationSize(value.`value`)
            )
            is SpaceListUpdate.PushFront -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeSpaceRoom.allocationSize(value.`value`)
            )
            is SpaceListUpdate.Remove -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterUInt.allocationSize(value.`index`)
            )
            is SpaceListUpdate.Reset -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterSequenceTypeSpaceRoom.allocationSize(value.`values`)
            )
            is SpaceListUpdate.Set -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterUInt.allocationSize(value.`index`)
                + FfiConverterTypeSpaceRoom.allocationSize(value.`value`)
            )
            is SpaceListUpdate.Truncate -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterUInt.allocationSize(value.`length`)
            )
    }

    override fun write(value: SpaceListUpdate, buf: ByteBuffer) {
        when (value) {
            is SpaceListUpdate.Append -> {
                buf.putInt(1)
                FfiConverterSequenceTypeSpaceRoom.write(value.`values`, buf)
                Unit
            }
            is SpaceListUpdate.Clear -> {
                buf.putInt(2)
                Unit
            }
            is SpaceListUpdate.Insert -> {
                buf.putInt(3)
                FfiConverterUInt.write(value.`index`, buf)
                FfiConverterTypeSpaceRoom.write(value.`value`, buf)
                Unit
            }
            is SpaceListUpdate.PopBack -> {
                buf.putInt(4)
                Unit
            }
            is SpaceListUpdate.PopFront -> {
                buf.putInt(5)
                Unit
            }
            is SpaceListUpdate.PushBack -> {
                buf.putInt(6)
                FfiConverterTypeSpaceRoom.write(value.`value`, buf)
                Unit
            }
            is SpaceListUpdate.PushFront -> {
                buf.putInt(7)
                FfiConverterTypeSpaceRoom.write(value.`value`, buf)
                Unit
            }
            is SpaceListUpdate.Remove -> {
                buf.putInt(8)
                FfiConverterUInt.write(value.`index`, buf)
                Unit
            }
            is SpaceListUpdate.Reset -> {
                buf.putInt(9)
                FfiConverterSequenceTypeSpaceRoom.write(value.`values`, buf)
                Unit
            }
            is SpaceListUpdate.Set -> {
                buf.putInt(10)
                FfiConverterUInt.write(value.`index`, buf)
                FfiConverterTypeSpaceRoom.write(value.`value`, buf)
                Unit
            }
            is SpaceListUpdate.Truncate -> {
                buf.putInt(11)
                FfiConverterUInt.write(value.`length`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
