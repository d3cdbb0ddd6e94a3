/*
 * Encodes the two-variant DeviceInfoResult as an Int tag followed by that variant's single field.
 * Tag 1 carries an AccountDeviceEntry and tag 2 a reason string. read dispatches on the tag,
 * allocationSize adds 4 bytes for it, and write puts the tag before the field. All three must
 * therefore agree on the numbering.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeDeviceInfoResult : FfiConverterRustBuffer<DeviceInfoResult> {
    override fun read(buf: ByteBuffer): DeviceInfoResult {
        // Any tag other than 1 or 2, such as 0 or 3, throws, because no other variant exists.
        return when(buf.getInt()) {
            1 -> DeviceInfoResult.Entry(
                FfiConverterTypeAccountDeviceEntry.read(buf),
                )
            2 -> DeviceInfoResult.Hide(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: DeviceInfoResult): ULong {
        // size of the variant's field plus the Int that tags the variant
        return when(value) {
            is DeviceInfoResult.Entry -> FfiConverterTypeAccountDeviceEntry.allocationSize(value.`entry`)
            is DeviceInfoResult.Hide -> FfiConverterString.allocationSize(value.`reason`)
        } + 4UL
    }

    override fun write(value: DeviceInfoResult, buf: ByteBuffer) {
        when(value) {
            is DeviceInfoResult.Entry -> {
                buf.putInt(1)
                FfiConverterTypeAccountDeviceEntry.write(value.`entry`, buf)
                Unit
            }
            is DeviceInfoResult.Hide -> {
                buf.putInt(2)
                FfiConverterString.write(value.`reason`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures exhaustivity */ }
    }
}
