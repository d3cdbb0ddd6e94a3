/*
 * Encodes one PixMarkLine as the payer string, the state enum, an optional e2eId, a paid flag and
 * a sequence of history entries. Each field goes through its own converter, and read,
 * allocationSize and write visit the fields in the same order.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypePixMarkLine : FfiConverterRustBuffer<PixMarkLine> {
    override fun read(buf: ByteBuffer): PixMarkLine {
        // state is decoded by FfiConverterTypePixMarkState, so an out-of-range stored number there
        // makes the whole line read fail with a RuntimeException.
        return PixMarkLine(
            FfiConverterString.read(buf),
            FfiConverterTypePixMarkState.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterSequenceTypePixMarkHistoryEntry.read(buf),
        )
    }

    /**
     * The total grows with the history list, since each entry adds its eventId string plus a
     * four-byte mark.
     */
    override fun allocationSize(value: PixMarkLine) = (
            FfiConverterString.allocationSize(value.payer) +
            FfiConverterTypePixMarkState.allocationSize(value.state) +
            FfiConverterOptionalString.allocationSize(value.e2eId) +
            FfiConverterBoolean.allocationSize(value.paid) +
            FfiConverterSequenceTypePixMarkHistoryEntry.allocationSize(value.history)
    )

    override fun write(value: PixMarkLine, buf: ByteBuffer) {
        FfiConverterString.write(value.payer, buf)
        FfiConverterTypePixMarkState.write(value.state, buf)
        FfiConverterOptionalString.write(value.e2eId, buf)
        FfiConverterBoolean.write(value.paid, buf)
        FfiConverterSequenceTypePixMarkHistoryEntry.write(value.history, buf)
    }
}
