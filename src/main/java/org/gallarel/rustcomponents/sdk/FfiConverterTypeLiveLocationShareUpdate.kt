package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeLiveLocationShareUpdate : FfiConverterRustBuffer<LiveLocationShareUpdate> {
    override fun read(buf: ByteBuffer): LiveLocationShareUpdate {
        return when (buf.getInt()) {
            1 -> LiveLocationShareUpdate.Append(
                FfiConverterSequenceTypeLiveLocationShare.read(buf),
            )
            2 -> LiveLocationShareUpdate.Clear
            3 -> LiveLocationShareUpdate.PushBack(
                FfiConverterTypeLiveLocationShare.read(buf),
            )
            4 -> LiveLocationShareUpdate.Set(
                FfiConverterUInt.read(buf),
                FfiConverterTypeLiveLocationShare.read(buf),
            )
            5 -> LiveLocationShareUpdate.Remove(
                FfiConverterUInt.read(buf),
            )
            6 -> LiveLocationShareUpdate.Reset(
                FfiConverterSequenceTypeLiveLocationShare.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: LiveLocationShareUpdate) = when (value) {
            is LiveLocationShareUpdate.Append -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterSequenceTypeLiveLocationShare.allocationSize(value.`values`)
            )
            is LiveLocationShareUpdate.Clear -> 4UL
            is LiveLocationShareUpdate.PushBack -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeLiveLocationShare.allocationSize(value.`value`)
            )
            is LiveLocationShareUpdate.Set -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterUInt.allocationSize(value.`index`)
                + FfiConverterTypeLiveLocationShare.allocationSize(value.`value`)
            )
            is LiveLocationShareUpdate.Remove -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterUInt.allocationSize(value.`index`)
            )
            is LiveLocationShareUpdate.Reset -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterSequenceTypeLiveLocationShare.allocationSize(value.`values`)
            )
    }

    override fun write(value: LiveLocationShareUpdate, buf: ByteBuffer) {
        when (value) {
            is LiveLocationShareUpdate.Append -> {
                buf.putInt(1)
                FfiConverterSequenceTypeLiveLocationShare.write(value.`values`, buf)
                Unit
            }
            is LiveLocationShareUpdate.Clear -> {
                buf.putInt(2)
                Unit
            }
            is LiveLocationShareUpdate.PushBack -> {
                buf.putInt(3)
                FfiConverterTypeLiveLocationShare.write(value.`value`, buf)
                Unit
            }
            is LiveLocationShareUpdate.Set -> {
                buf.putInt(4)
                FfiConverterUInt.write(value.`index`, buf)
                FfiConverterTypeLiveLocationShare.write(value.`value`, buf)
                Unit
            }
            is LiveLocationShareUpdate.Remove -> {
                buf.putInt(5)
                FfiConverterUInt.write(value.`index`, buf)
                Unit
            }
            is LiveLocationShareUpdate.Reset -> {
                buf.putInt(6)
                FfiConverterSequenceTypeLiveLocationShare.write(value.`values`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
