/*
 * Converts RoomListEntriesDynamicFilterKind values to and from a ByteBuffer. Each value is stored
 * as a 4-byte integer tag followed by its payload, if the variant has one. read switches on the
 * tag and passes any payload to the string, string-sequence, filter-category or
 * filter-kind-sequence converter. write emits the same tag and payload in the same order, and
 * allocationSize adds up the same pieces so a caller can size the buffer before writing. The tag
 * numbers 1 to 18 in the three methods must stay in step, or a written value is read back as a
 * different variant.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * The object holds no state, so each call works only on the value and buffer passed to it.
 */
public object FfiConverterTypeRoomListEntriesDynamicFilterKind :
    FfiConverterRustBuffer<RoomListEntriesDynamicFilterKind> {
    /**
     * getInt consumes the tag and moves the position past it, so each payload converter starts at
     * its own bytes and leaves the position after them for whatever follows in the same buffer. A
     * tag outside 1 to 18 reaches the else branch, which throws RuntimeException after the tag has
     * been consumed.
     */
    override fun read(buf: ByteBuffer): RoomListEntriesDynamicFilterKind =
        when (buf.getInt()) {
            // All and Any each carry a sequence of filter kinds, so filters can nest, for example
            // an All that contains an Any; only the buffer contents limit how deep the nesting
            // goes.
            1 -> RoomListEntriesDynamicFilterKind.All(
                FfiConverterSequenceTypeRoomListEntriesDynamicFilterKind.read(
                    buf,
                ),
            )

            2 -> RoomListEntriesDynamicFilterKind.Any(
                FfiConverterSequenceTypeRoomListEntriesDynamicFilterKind.read(
                    buf,
                ),
            )

            3 -> RoomListEntriesDynamicFilterKind.Identifiers(
                FfiConverterSequenceString.read(
                    buf,
                ),
            )

            // Tags 4 to 13, 15 and 18 have no payload, so for them the tag alone is the whole
            // encoding.
            4 -> RoomListEntriesDynamicFilterKind.NonSpace
            5 -> RoomListEntriesDynamicFilterKind.Space
            6 -> RoomListEntriesDynamicFilterKind.NonLeft
            7 -> RoomListEntriesDynamicFilterKind.Joined
            8 -> RoomListEntriesDynamicFilterKind.Unread
            9 -> RoomListEntriesDynamicFilterKind.Favourite
            10 -> RoomListEntriesDynamicFilterKind.LowPriority
            11 -> RoomListEntriesDynamicFilterKind.NonLowPriority
            12 -> RoomListEntriesDynamicFilterKind.NonFavorite
            13 -> RoomListEntriesDynamicFilterKind.Invite
            // Category is the only variant decoded by FfiConverterTypeRoomListFilterCategory, and
            // write takes that payload from the field named expect.
            14 -> RoomListEntriesDynamicFilterKind.Category(
                FfiConverterTypeRoomListFilterCategory.read(
                    buf,
                ),
            )

            15 -> RoomListEntriesDynamicFilterKind.None
            // Tags 16 and 17 both carry one string read by FfiConverterString, so only the tag
            // tells NormalizedMatchRoomName from FuzzyMatchRoomName.
            16 -> RoomListEntriesDynamicFilterKind.NormalizedMatchRoomName(
                FfiConverterString.read(
                    buf,
                ),
            )

            17 -> RoomListEntriesDynamicFilterKind.FuzzyMatchRoomName(
                FfiConverterString.read(
                    buf,
                ),
            )

            18 -> RoomListEntriesDynamicFilterKind.DeduplicateVersions
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * The size is 4 bytes for the tag plus the payload size reported by the converter write uses.
     * For example, NonSpace is 4, and NormalizedMatchRoomName is 4 plus FfiConverterString's size
     * for its pattern. Because this when is an expression with no else, the compiler requires
     * every variant to be covered, so a new variant cannot compile until it gets a size. A size
     * that is too small would make write overrun a buffer sized from it.
     */
    override fun allocationSize(value: RoomListEntriesDynamicFilterKind): ULong =
        when (value) {
            is RoomListEntriesDynamicFilterKind.All -> (
                4UL +
                    FfiConverterSequenceTypeRoomListEntriesDynamicFilterKind.allocationSize(
                        value.filters,
                    )
                )
            is RoomListEntriesDynamicFilterKind.Any -> (
                4UL +
                    FfiConverterSequenceTypeRoomListEntriesDynamicFilterKind.allocationSize(
                        value.filters,
                    )
                )
            is RoomListEntriesDynamicFilterKind.Identifiers -> (
                4UL +
                    FfiConverterSequenceString.allocationSize(
                        value.identifiers,
                    )
                )
            is RoomListEntriesDynamicFilterKind.NonSpace -> 4UL
            is RoomListEntriesDynamicFilterKind.Space -> 4UL
            is RoomListEntriesDynamicFilterKind.NonLeft -> 4UL
            is RoomListEntriesDynamicFilterKind.Joined -> 4UL
            is RoomListEntriesDynamicFilterKind.Unread -> 4UL
            is RoomListEntriesDynamicFilterKind.Favourite -> 4UL
            is RoomListEntriesDynamicFilterKind.LowPriority -> 4UL
            is RoomListEntriesDynamicFilterKind.NonLowPriority -> 4UL
            is RoomListEntriesDynamicFilterKind.NonFavorite -> 4UL
            is RoomListEntriesDynamicFilterKind.Invite -> 4UL
            is RoomListEntriesDynamicFilterKind.Category -> (
                4UL +
                    FfiConverterTypeRoomListFilterCategory.allocationSize(
                        value.expect,
                    )
                )
            is RoomListEntriesDynamicFilterKind.None -> 4UL
            is RoomListEntriesDynamicFilterKind.NormalizedMatchRoomName -> (
                4UL +
                    FfiConverterString.allocationSize(
                        value.pattern,
                    )
                )
            is RoomListEntriesDynamicFilterKind.FuzzyMatchRoomName -> (
                4UL +
                    FfiConverterString.allocationSize(
                        value.pattern,
                    )
                )
            is RoomListEntriesDynamicFilterKind.DeduplicateVersions -> 4UL
        }

    override fun write(value: RoomListEntriesDynamicFilterKind, buf: ByteBuffer) {
        when (value) {
            is RoomListEntriesDynamicFilterKind.All -> {
                // The tag must go first because read decodes it before any payload. putInt throws
                // BufferOverflowException if fewer than four bytes remain.
                buf.putInt(1)
                // The nested filters are written straight after the tag, which is the same order
                // read uses for tag 1.
                FfiConverterSequenceTypeRoomListEntriesDynamicFilterKind.write(value.filters, buf)
            }
            is RoomListEntriesDynamicFilterKind.Any -> {
                buf.putInt(2)
                FfiConverterSequenceTypeRoomListEntriesDynamicFilterKind.write(value.filters, buf)
            }
            is RoomListEntriesDynamicFilterKind.Identifiers -> {
                buf.putInt(3)
                FfiConverterSequenceString.write(value.identifiers, buf)
            }
            is RoomListEntriesDynamicFilterKind.NonSpace ->
                buf.putInt(4)
            is RoomListEntriesDynamicFilterKind.Space ->
                buf.putInt(5)
            is RoomListEntriesDynamicFilterKind.NonLeft ->
                buf.putInt(6)
            is RoomListEntriesDynamicFilterKind.Joined ->
                buf.putInt(7)
            is RoomListEntriesDynamicFilterKind.Unread ->
                buf.putInt(8)
            is RoomListEntriesDynamicFilterKind.Favourite ->
                buf.putInt(9)
            is RoomListEntriesDynamicFilterKind.LowPriority ->
                buf.putInt(10)
            is RoomListEntriesDynamicFilterKind.NonLowPriority ->
                buf.putInt(11)
            is RoomListEntriesDynamicFilterKind.NonFavorite ->
                buf.putInt(12)
            is RoomListEntriesDynamicFilterKind.Invite ->
                buf.putInt(13)
            is RoomListEntriesDynamicFilterKind.Category -> {
                buf.putInt(14)
                // The category payload follows tag 14, matching the branch in read that decodes
                // Category.
                FfiConverterTypeRoomListFilterCategory.write(value.expect, buf)
            }
            is RoomListEntriesDynamicFilterKind.None ->
                buf.putInt(15)
            is RoomListEntriesDynamicFilterKind.NormalizedMatchRoomName -> {
                buf.putInt(16)
                // Only the tag differs from the FuzzyMatchRoomName branch below, so changing
                // either number here without changing read would swap the two on decode.
                FfiConverterString.write(value.pattern, buf)
            }
            is RoomListEntriesDynamicFilterKind.FuzzyMatchRoomName -> {
                buf.putInt(17)
                FfiConverterString.write(value.pattern, buf)
            }
            is RoomListEntriesDynamicFilterKind.DeduplicateVersions ->
                buf.putInt(18)
        }
    }
}
