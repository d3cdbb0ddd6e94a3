/*
 * Lifts a RustBuffer into a nullable TileServerInfo; the optional converter decides whether the
 * result is null.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk.TileServerInfo

@Suppress("NOTHING_TO_INLINE")
internal object ClientTileServer6 : Function1<RustBuffer.ByValue, TileServerInfo?> {
    override fun invoke(it: RustBuffer.ByValue) = FfiConverterOptionalTypeTileServerInfo.lift(it)
}
