/*
 * Converts AccountDeviceList as a composite: first the sequence of AccountDeviceRow values, then
 * the AccountDeviceCounts record, each handled by its own converter.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeAccountDeviceList: FfiConverterRustBuffer<AccountDeviceList> {
    override fun read(buf: ByteBuffer): AccountDeviceList {
        return AccountDeviceList(
            FfiConverterSequenceTypeAccountDeviceRow.read(buf),
            FfiConverterTypeAccountDeviceCounts.read(buf),
        )
    }

    override fun allocationSize(value: AccountDeviceList) = (
            FfiConverterSequenceTypeAccountDeviceRow.allocationSize(value.`rows`) +
            FfiConverterTypeAccountDeviceCounts.allocationSize(value.`counts`)
    )

    override fun write(value: AccountDeviceList, buf: ByteBuffer) {
        // rows come before counts here and in read, so counts is only read after the whole
        // sequence has been consumed.
        FfiConverterSequenceTypeAccountDeviceRow.write(value.`rows`, buf)
        FfiConverterTypeAccountDeviceCounts.write(value.`counts`, buf)
    }
}
