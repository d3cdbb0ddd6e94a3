package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * Each update is a 4-byte tag from 1 to 11, followed by that variant's fields in declared order.
 * Clear, PopFront and PopBack have no fields.
 */
public object FfiConverterTypeSpaceFilterUpdate : FfiConverterRustBuffer<SpaceFilterUpdate> {
    override fun read(buf: ByteBuffer): SpaceFilterUpdate {
        // Tag numbering must match write below. An unknown tag throws, leaving the buffer position
        // just past the tag.
        return when (buf.getInt()) {
            1 -> SpaceFilterUpdate.Append(
                FfiConverterSequenceTypeSpaceFilter.read(buf),
            )
            2 -> SpaceFilterUpdate.Clear

            3 -> SpaceFilterUpdate.PushFront(
                FfiConverterTypeSpaceFilter.read(buf),
            )
            4 -> SpaceFilterUpdate.PushBack(
                FfiConverterTypeSpaceFilter.read(buf),
            )
            5 -> SpaceFilterUpdate.PopFront
            6 -> SpaceFilterUpdate.PopBack
            // Insert and Set read the index before the filter, matching the order write uses.
            7 -> SpaceFilterUpdate.Insert(
                FfiConverterUInt.read(buf),
                FfiConverterTypeSpaceFilter.read(buf),
            )
            8 -> SpaceFilterUpdate.Set(
                FfiConverterUInt.read(buf),
                FfiConverterTypeSpaceFilter.read(buf),
            )
            // Remove and Truncate both carry one UInt, so only the tag tells an index from a
            // length.
            9 -> SpaceFilterUpdate.Remove(
                FfiConverterUInt.read(buf),
            )
            10 -> SpaceFilterUpdate.Truncate(
                FfiConverterUInt.read(buf),
            )
            // Reset carries a full list like Append does; only the tag distinguishes them.
            11 -> SpaceFilterUpdate.Reset(
                FfiConverterSequenceTypeSpaceFilter.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Each branch must count exactly the bytes write emits for that variant. For example, Insert
     * is the 4-byte tag plus the UInt index size plus the filter's size, while Clear is only 4.
     */
    override fun allocationSize(value: SpaceFilterUpdate) = when(value) {
        is SpaceFilterUpdate.Append -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterSequenceTypeSpaceFilter.allocationSize(value.values)
            )
        }
        is SpaceFilterUpdate.Clear -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is SpaceFilterUpdate.PushFront -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeSpaceFilter.allocationSize(value.value)
            )
        }
        is SpaceFilterUpdate.PushBack -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeSpaceFilter.allocationSize(value.value)
            )
        }
        is SpaceFilterUpdate.PopFront -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is SpaceFilterUpdate.PopBack -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is SpaceFilterUpdate.Insert -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterUInt.allocationSize(value.index)
                + FfiConverterTypeSpaceFilter.allocationSize(value.value)
            )
        }
        is SpaceFilterUpdate.Set -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterUInt.allocationSize(value.index)
                + FfiConverterTypeSpaceFilter.allocationSize(value.value)
            )
        }
        is SpaceFilterUpdate.Remove -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterUInt.allocationSize(value.index)
            )
        }
        is SpaceFilterUpdate.Truncate -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterUInt.allocationSize(value.length)
            )
        }
        is SpaceFilterUpdate.Reset -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterSequenceTypeSpaceFilter.allocationSize(value.values)
            )
        }
    }

    override fun write(value: SpaceFilterUpdate, buf: ByteBuffer) {
        // Keep the tags identical to read: Append 1, Clear 2, PushFront 3, PushBack 4, PopFront 5,
        // PopBack 6, Insert 7, Set 8, Remove 9, Truncate 10, Reset 11.
        when(value) {
            is SpaceFilterUpdate.Append -> {
                buf.putInt(1)
                FfiConverterSequenceTypeSpaceFilter.write(value.values, buf)
                Unit
            }
            is SpaceFilterUpdate.Clear -> {
                buf.putInt(2)
                Unit
            }
            is SpaceFilterUpdate.PushFront -> {
                buf.putInt(3)
                FfiConverterTypeSpaceFilter.write(value.value, buf)
                Unit
            }
            is SpaceFilterUpdate.PushBack -> {
                buf.putInt(4)
                FfiConverterTypeSpaceFilter.write(value.value, buf)
                Unit
            }
            is SpaceFilterUpdate.PopFront -> {
                buf.putInt(5)
                Unit
            }
            is SpaceFilterUpdate.PopBack -> {
                buf.putInt(6)
                Unit
            }
            is SpaceFilterUpdate.Insert -> {
                // The index goes before the filter; read expects that order for both Insert and
                // Set.
                buf.putInt(7)
                FfiConverterUInt.write(value.index, buf)
                FfiConverterTypeSpaceFilter.write(value.value, buf)
                Unit
            }
            is SpaceFilterUpdate.Set -> {
                buf.putInt(8)
                FfiConverterUInt.write(value.index, buf)
                FfiConverterTypeSpaceFilter.write(value.value, buf)
                Unit
            }
            is SpaceFilterUpdate.Remove -> {
                buf.putInt(9)
                FfiConverterUInt.write(value.index, buf)
                Unit
            }
            is SpaceFilterUpdate.Truncate -> {
                buf.putInt(10)
                FfiConverterUInt.write(value.length, buf)
                Unit
            }
            is SpaceFilterUpdate.Reset -> {
                buf.putInt(11)
                FfiConverterSequenceTypeSpaceFilter.write(value.values, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }


}
