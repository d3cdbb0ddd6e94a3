/*
 * Encodes a VerifiedList as a fixed sequence of seven fields, each handled by its own converter: a
 * ListType, an unsigned version, two signed Long fields, a StoredList, an optional OperatorList
 * that may be null, and the payloadJson string. All three methods walk the fields in the same
 * order, which is the buffer's only framing.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterTypeVerifiedList : FfiConverterRustBuffer<VerifiedList> {
    override fun read(buf: ByteBuffer): VerifiedList {
        return VerifiedList(
            listType = FfiConverterTypeListType.read(buf),
            version = FfiConverterULong.read(buf),
            issued = FfiConverterLong.read(buf),
            expires = FfiConverterLong.read(buf),
            stored = FfiConverterTypeStoredList.read(buf),
            operators = FfiConverterOptionalTypeOperatorList.read(buf),
            payloadJson = FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: VerifiedList) = (
            FfiConverterTypeListType.allocationSize(value.listType)
                    + FfiConverterULong.allocationSize(value.version)
                    + FfiConverterLong.allocationSize(value.issued)
                    + FfiConverterLong.allocationSize(value.expires)
                    + FfiConverterTypeStoredList.allocationSize(value.stored)
                    + FfiConverterOptionalTypeOperatorList.allocationSize(value.operators)
                    + FfiConverterString.allocationSize(value.payloadJson)
            )

    override fun write(value: VerifiedList, buf: ByteBuffer) {
        FfiConverterTypeListType.write(value.listType, buf)
        // version uses the ULong converter while issued and expires use the signed Long one.
        // Mixing these up would change how values above Long.MAX_VALUE or below zero come back.
        FfiConverterULong.write(value.version, buf)
        FfiConverterLong.write(value.issued, buf)
        FfiConverterLong.write(value.expires, buf)
        FfiConverterTypeStoredList.write(value.stored, buf)
        FfiConverterOptionalTypeOperatorList.write(value.operators, buf)
        FfiConverterString.write(value.payloadJson, buf)
    }
}
