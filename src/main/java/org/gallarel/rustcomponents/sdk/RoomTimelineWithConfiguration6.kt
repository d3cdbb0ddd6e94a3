/*
 * Lifts the raw u64 handle into a Timeline object through FfiConverterTypeTimeline, and does
 * nothing more.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function1

/**
 * @suppress
 */
internal object RoomTimelineWithConfiguration6: Function1<Long, Timeline> {
    override fun invoke(handle: Long): Timeline {
        return FfiConverterTypeTimeline.lift(handle)
    }
}
