/*
 * Decodes the RustBuffer produced by completing the future into a StoreSizes value via
 * FfiConverterTypeStoreSizes.
 */
package org.gallarel.rustcomponents.sdk

internal object ClientGetStoreSizes6: (RustBuffer.ByValue) -> StoreSizes {
    override fun invoke(r: RustBuffer.ByValue): StoreSizes {
        return FfiConverterTypeStoreSizes.lift(r)
    }

}
