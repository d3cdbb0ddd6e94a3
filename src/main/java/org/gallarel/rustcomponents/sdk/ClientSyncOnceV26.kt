/*
 * Lifts a RustBuffer into a SyncResponseV2 through FfiConverterTypeSyncResponseV2.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("NOTHING_TO_INLINE")
internal object ClientSyncOnceV26 : Function1<RustBuffer.ByValue, SyncResponseV2> {
    override fun invoke(it: RustBuffer.ByValue) = FfiConverterTypeSyncResponseV2.lift(it)
}
