/*
 * Decodes the RustBuffer produced by completing the future into a ByteArray via
 * FfiConverterByteArray.
 */
package org.gallarel.rustcomponents.sdk

internal object ClientGetUrl6: (RustBuffer.ByValue) -> ByteArray {
    override fun invoke(r: RustBuffer.ByValue): ByteArray {
        return FfiConverterByteArray.lift(r)
    }

}
