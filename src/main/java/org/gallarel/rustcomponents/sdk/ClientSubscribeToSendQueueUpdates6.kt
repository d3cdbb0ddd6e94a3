/*
 * Converts a raw Long into a TaskHandle with FfiConverterTypeTaskHandle.lift.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("NOTHING_TO_INLINE")
internal object ClientSubscribeToSendQueueUpdates6 : Function1<Long, TaskHandle> {
    override fun invoke(p1: Long) = FfiConverterTypeTaskHandle.lift(p1)
}
