/*
 * Serializes PinReminder as two UInts, step then gapDays, each through FfiConverterUInt.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypePinReminder: FfiConverterRustBuffer<PinReminder> {
    override fun read(buf: ByteBuffer): PinReminder {
        // Both fields share one converter, so only argument position tells step from gapDays; keep
        // it equal to write's order.
        return PinReminder(
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
        )
    }

    override fun allocationSize(value: PinReminder) = (
            FfiConverterUInt.allocationSize(value.step) +
            FfiConverterUInt.allocationSize(value.gapDays)
    )

    override fun write(value: PinReminder, buf: ByteBuffer) {
        FfiConverterUInt.write(value.step, buf)
        FfiConverterUInt.write(value.gapDays, buf)
    }
}
