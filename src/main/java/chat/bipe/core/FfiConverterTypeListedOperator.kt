/*
 * Encodes a ListedOperator as ten fields laid end to end, with no tag or field count, and hands
 * each field to its type's converter. These cover plain strings, optional strings, a state enum,
 * sequences of list keys and strings, and an optional signup. Nothing marks where one field ends
 * and the next begins, so read, write and allocationSize must list the fields in exactly the same
 * order.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeListedOperator : FfiConverterRustBuffer<ListedOperator> {
    override fun read(buf: ByteBuffer): ListedOperator {
        // Named arguments would let the constructor take these fields in any order, but each read
        // call consumes the next bytes in the buffer. Reordering these lines therefore changes
        // which bytes each field gets.
        return ListedOperator(
            serverName = FfiConverterString.read(buf),
            name = FfiConverterString.read(buf),
            state = FfiConverterTypeOperatorState.read(buf),
            joined = FfiConverterString.read(buf),
            removed = FfiConverterOptionalString.read(buf),
            signingKeys = FfiConverterSequenceTypeListKey.read(buf),
            accountApi = FfiConverterOptionalString.read(buf),
            pushEgress = FfiConverterSequenceString.read(buf),
            signup = FfiConverterOptionalTypeOperatorSignup.read(buf),
            reportKeys = FfiConverterSequenceTypeListKey.read(buf),
        )
    }

    /**
     * The total is the sum of each field's own size, so it grows with string lengths and with the
     * number of signing keys, report keys and push egress entries.
     */
    override fun allocationSize(value: ListedOperator) = (
        FfiConverterString.allocationSize(value.serverName) +
            FfiConverterString.allocationSize(value.name) +
            FfiConverterTypeOperatorState.allocationSize(value.state) +
            FfiConverterString.allocationSize(value.joined) +
            FfiConverterOptionalString.allocationSize(value.removed) +
            FfiConverterSequenceTypeListKey.allocationSize(value.signingKeys) +
            FfiConverterOptionalString.allocationSize(value.accountApi) +
            FfiConverterSequenceString.allocationSize(value.pushEgress) +
            FfiConverterOptionalTypeOperatorSignup.allocationSize(value.signup) +
            FfiConverterSequenceTypeListKey.allocationSize(value.reportKeys)
        )

    override fun write(value: ListedOperator, buf: ByteBuffer) {
        FfiConverterString.write(value.serverName, buf)
        FfiConverterString.write(value.name, buf)
        FfiConverterTypeOperatorState.write(value.state, buf)
        FfiConverterString.write(value.joined, buf)
        FfiConverterOptionalString.write(value.removed, buf)
        FfiConverterSequenceTypeListKey.write(value.signingKeys, buf)
        FfiConverterOptionalString.write(value.accountApi, buf)
        FfiConverterSequenceString.write(value.pushEgress, buf)
        FfiConverterOptionalTypeOperatorSignup.write(value.signup, buf)
        FfiConverterSequenceTypeListKey.write(value.reportKeys, buf)
    }
}
