/*
 * Converts RoomDirectorySearchEntryUpdate values to and from a byte buffer. Each value is a 4-byte
 * Int tag from 1 to 11 that names the variant, followed by that variant's fields as encoded by the
 * element converters. read dispatches on the tag and pulls the fields in order. allocationSize
 * adds 4 for the tag to each field's size, so a caller can size the buffer before write. write
 * emits the same tag and fields in the same order. All three methods must agree on tag numbers and
 * field order, or read will consume the wrong bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomDirectorySearchEntryUpdate: FfiConverterRustBuffer<RoomDirectorySearchEntryUpdate> {
    override fun read(buf: ByteBuffer): RoomDirectorySearchEntryUpdate {
        // Reading the tag moves the buffer position past it, so each branch's field reads start
        // right after the tag. A tag outside 1..11 falls to the else branch and throws
        // RuntimeException.
        return when(buf.getInt()) {
            // Append (tag 1) and Reset (tag 11) both carry a whole sequence of room descriptions,
            // read by the sequence converter rather than as one element.
            1 -> RoomDirectorySearchEntryUpdate.Append(
                FfiConverterSequenceTypeRoomDescription.read(buf),
            )
            // Clear, PopFront and PopBack have no payload, so the tag alone is their whole
            // encoding.
            2 -> RoomDirectorySearchEntryUpdate.Clear
            3 -> RoomDirectorySearchEntryUpdate.PushFront(
                FfiConverterTypeRoomDescription.read(buf),
            )
            4 -> RoomDirectorySearchEntryUpdate.PushBack(
                FfiConverterTypeRoomDescription.read(buf),
            )
            5 -> RoomDirectorySearchEntryUpdate.PopFront
            6 -> RoomDirectorySearchEntryUpdate.PopBack
            // Insert and Set read the UInt index before the description, and write emits them in
            // the same order, which keeps both sides in step.
            7 -> RoomDirectorySearchEntryUpdate.Insert(
                FfiConverterUInt.read(buf),
                FfiConverterTypeRoomDescription.read(buf),
                )
            8 -> RoomDirectorySearchEntryUpdate.Set(
                FfiConverterUInt.read(buf),
                FfiConverterTypeRoomDescription.read(buf),
                )
            // Remove carries only an index and Truncate only a length, each a single UInt after
            // the tag.
            9 -> RoomDirectorySearchEntryUpdate.Remove(
                FfiConverterUInt.read(buf),
                )
            10 -> RoomDirectorySearchEntryUpdate.Truncate(
                FfiConverterUInt.read(buf),
                )
            11 -> RoomDirectorySearchEntryUpdate.Reset(
                FfiConverterSequenceTypeRoomDescription.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * The size is computed per variant. The 4UL in every branch is the Int tag, and payload sizes
     * come from the same converters that write uses. For example, Clear needs exactly 4 bytes,
     * while Insert needs 4 plus the UInt's size plus the description's size.
     */
    override fun allocationSize(value: RoomDirectorySearchEntryUpdate): ULong {
        return when(value) {
            is RoomDirectorySearchEntryUpdate.Append -> (
                4UL
                + FfiConverterSequenceTypeRoomDescription.allocationSize(value.values)
            )
            is RoomDirectorySearchEntryUpdate.Clear -> 4UL
            is RoomDirectorySearchEntryUpdate.PushFront -> (
                4UL
                + FfiConverterTypeRoomDescription.allocationSize(value.value)
            )
            is RoomDirectorySearchEntryUpdate.PushBack -> (
                4UL
                + FfiConverterTypeRoomDescription.allocationSize(value.value)
            )
            is RoomDirectorySearchEntryUpdate.PopFront -> 4UL
            is RoomDirectorySearchEntryUpdate.PopBack -> 4UL
            is RoomDirectorySearchEntryUpdate.Insert -> (
                4UL
                + FfiConverterUInt.allocationSize(value.index)
                + FfiConverterTypeRoomDescription.allocationSize(value.value)
            )
            is RoomDirectorySearchEntryUpdate.Set -> (
                4UL
                + FfiConverterUInt.allocationSize(value.index)
                + FfiConverterTypeRoomDescription.allocationSize(value.value)
            )
            is RoomDirectorySearchEntryUpdate.Remove -> (
                4UL
                + FfiConverterUInt.allocationSize(value.index)
            )
            is RoomDirectorySearchEntryUpdate.Truncate -> (
                4UL
                + FfiConverterUInt.allocationSize(value.length)
            )
            is RoomDirectorySearchEntryUpdate.Reset -> (
                4UL
                + FfiConverterSequenceTypeRoomDescription.allocationSize(value.values)
            )
        }
    }

    override fun write(value: RoomDirectorySearchEntryUpdate, buf: ByteBuffer) {
        when(value) {
            is RoomDirectorySearchEntryUpdate.Append -> {
                // Tag numbers here must match the cases in read, so Append is 1 on both sides.
                buf.putInt(1)
                FfiConverterSequenceTypeRoomDescription.write(value.values, buf)
                Unit
            }
            is RoomDirectorySearchEntryUpdate.Clear -> {
                buf.putInt(2)
                Unit
            }
            is RoomDirectorySearchEntryUpdate.PushFront -> {
                buf.putInt(3)
                FfiConverterTypeRoomDescription.write(value.value, buf)
                Unit
            }
            is RoomDirectorySearchEntryUpdate.PushBack -> {
                buf.putInt(4)
                FfiConverterTypeRoomDescription.write(value.value, buf)
                Unit
            }
            is RoomDirectorySearchEntryUpdate.PopFront -> {
                // PopFront and PopBack write only their tag, which matches the 4UL that
                // allocationSize gives them.
                buf.putInt(5)
                Unit
            }
            is RoomDirectorySearchEntryUpdate.PopBack -> {
                buf.putInt(6)
                Unit
            }
            is RoomDirectorySearchEntryUpdate.Insert -> {
                // The index goes first and then the description, mirroring the order read uses for
                // tag 7.
                buf.putInt(7)
                FfiConverterUInt.write(value.index, buf)
                FfiConverterTypeRoomDescription.write(value.value, buf)
                Unit
            }
            is RoomDirectorySearchEntryUpdate.Set -> {
                buf.putInt(8)
                FfiConverterUInt.write(value.index, buf)
                FfiConverterTypeRoomDescription.write(value.value, buf)
                Unit
            }
            is RoomDirectorySearchEntryUpdate.Remove -> {
                buf.putInt(9)
                FfiConverterUInt.write(value.index, buf)
                Unit
            }
            is RoomDirectorySearchEntryUpdate.Truncate -> {
                buf.putInt(10)
                FfiConverterUInt.write(value.length, buf)
                Unit
            }
            is RoomDirectorySearchEntryUpdate.Reset -> {
                // Reset writes tag 11 and then the full sequence, the same layout as Append apart
                // from the tag.
                buf.putInt(11)
                FfiConverterSequenceTypeRoomDescription.write(value.values, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }


}
