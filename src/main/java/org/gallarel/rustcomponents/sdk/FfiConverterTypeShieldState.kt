/*
 * Converts ShieldState values to and from a byte buffer. A 4-byte integer tag picks the variant: 1
 * for Red, 2 for Grey, 3 for None. Red and Grey then carry their shield-state code, encoded by
 * FfiConverterTypeTimelineEventShieldStateCode. read takes fields in the same order write puts
 * them. allocationSize must match what write emits, so callers can size the buffer first.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_ui.FfiConverterTypeTimelineEventShieldStateCode
import java.nio.ByteBuffer

public object FfiConverterTypeShieldState : FfiConverterRustBuffer<ShieldState> {
    override fun read(buf: ByteBuffer): ShieldState {
        // Any tag outside 1 to 3, including 0, throws rather than being read as some variant.
        return when(buf.getInt()) {
            1 -> ShieldState.Red(
                FfiConverterTypeTimelineEventShieldStateCode.read(buf)
                )
            2 -> ShieldState.Grey(
                FfiConverterTypeTimelineEventShieldStateCode.read(buf)
                )
            3 -> ShieldState.None
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * For example, None needs 4 bytes, and Red needs 4 plus whatever the code converter reports
     * for its code.
     */
    override fun allocationSize(value: ShieldState): ULong {
        return when(value) {
            is ShieldState.Red -> {
                ( 4UL
                + FfiConverterTypeTimelineEventShieldStateCode.allocationSize(value.code)
                )
            }
            is ShieldState.Grey -> {
                ( 4UL
                + FfiConverterTypeTimelineEventShieldStateCode.allocationSize(value.code)
                )
            }
            is ShieldState.None -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                ( 4UL
                )
            }
        }
    }

    override fun write(value: ShieldState, buf: ByteBuffer) {
        when(value) {
            is ShieldState.Red -> {
                buf.putInt(1)
                FfiConverterTypeTimelineEventShieldStateCode.write(value.code, buf)
                Unit
            }
            is ShieldState.Grey -> {
                buf.putInt(2)
                FfiConverterTypeTimelineEventShieldStateCode.write(value.code, buf)
                Unit
            }
            is ShieldState.None -> {
                buf.putInt(3)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }


}
