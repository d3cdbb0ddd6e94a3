package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeThreadListUpdate : FfiConverterRustBuffer<ThreadListUpdate> {
    override fun read(buf: ByteBuffer): ThreadListUpdate {
        return when (buf.getInt()) {
            1 -> ThreadListUpdate.Append(
                FfiConverterSequenceTypeThreadListItem.read(buf),
            )
            2 -> ThreadListUpdate.Clear
            3 -> ThreadListUpdate.PushFront(
                FfiConverterTypeThreadListItem.read(buf),
            )
            4 -> ThreadListUpdate.PushBack(
                FfiConverterTypeThreadListItem.read(buf),
            )
            5 -> ThreadListUpdate.PopFront
            6 -> ThreadListUpdate.PopBack
            7 -> ThreadListUpdate.Insert(
                FfiConverterUInt.read(buf),
                FfiConverterTypeThreadListItem.read(buf),
            )
            8 -> ThreadListUpdate.Set(
                FfiConverterUInt.read(buf),
                FfiConverterTypeThreadListItem.read(buf),
            )
            9 -> ThreadListUpdate.Remove(
                FfiConverterUInt.read(buf),
            )
            10 -> ThreadListUpdate.Truncate(
                FfiConverterUInt.read(buf),
            )
            11 -> ThreadListUpdate.Reset(
                FfiConverterSequenceTypeThreadListItem.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: ThreadListUpdate) = when (value) {
            is ThreadListUpdate.Append -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterSequenceTypeThreadListItem.allocationSize(value.`values`)
            )
            is ThreadListUpdate.Clear -> 4UL
            is ThreadListUpdate.PushFront -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeThreadListItem.allocationSize(value.`value`)
            )
            is ThreadListUpdate.PushBack -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeThreadListItem.allocationSize(value.`value`)
            )
            is ThreadListUpdate.PopFront -> 4UL
            is ThreadListUpdate.PopBack -> 4UL
            is ThreadListUpdate.Insert -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterUInt.allocationSize(value.`index`)
                + FfiConverterTypeThreadListItem.allocationSize(value.`value`)
            )
            is ThreadListUpdate.Set -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterUInt.allocationSize(value.`index`)
                + FfiConverterTypeThreadListItem.allocationSize(value.`value`)
            )
            is ThreadListUpdate.Remove -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterUInt.allocationSize(value.`index`)
            )
            is ThreadListUpdate.Truncate -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterUInt.allocationSize(value.`length`)
            )
            is ThreadListUpdate.Reset -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterSequenceTypeThreadListItem.allocationSize(value.`values`)
            )
    }

    override fun write(value: ThreadListUpdate, buf: ByteBuffer) {
        when (value) {
            is ThreadListUpdate.Append -> {
                buf.putInt(1)
                FfiConverterSequenceTypeThreadListItem.write(value.`values`, buf)
                Unit
            }
            is ThreadListUpdate.Clear -> {
                buf.putInt(2)
                Unit
            }
            is ThreadListUpdate.PushFront -> {
                buf.putInt(3)
                FfiConverterTypeThreadListItem.write(value.`value`, buf)
                Unit
            }
            is ThreadListUpdate.PushBack -> {
                buf.putInt(4)
                FfiConverterTypeThreadListItem.write(value.`value`, buf)
                Unit
            }
            is ThreadListUpdate.PopFront -> {
                buf.putInt(5)
                Unit
            }
            is ThreadListUpdate.PopBack -> {
                buf.putInt(6)
                Unit
            }
            is ThreadListUpdate.Insert -> {
                buf.putInt(7)
                FfiConverterUInt.write(value.`index`, buf)
                FfiConverterTypeThreadListItem.write(value.`value`, buf)
                Unit
            }
            is ThreadListUpdate.Set -> {
                buf.putInt(8)
                FfiConverterUInt.write(value.`index`, buf)
                FfiConverterTypeThreadListItem.write(value.`value`, buf)
                Unit
            }
            is ThreadListUpdate.Remove -> {
                buf.putInt(9)
                FfiConverterUInt.write(value.`index`, buf)
                Unit
            }
            is ThreadListUpdate.Truncate -> {
                buf.putInt(10)
                FfiConverterUInt.write(value.`length`, buf)
                Unit
            }
            is ThreadListUpdate.Reset -> {
                buf.putInt(11)
                FfiConverterSequenceTypeThreadListItem.write(value.`values`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
