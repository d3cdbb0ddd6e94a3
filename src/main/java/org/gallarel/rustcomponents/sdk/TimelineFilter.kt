/*
 * Sealed choice of timeline filter; destroy() passes whatever payload the chosen variant carries
 * to Disposable.destroy, and All has nothing to release.
 */
package org.gallarel.rustcomponents.sdk

sealed class TimelineFilter : Disposable {
    object All : TimelineFilter()

    data class EventFilter(val filter: TimelineEventFilter) : TimelineFilter() {
        companion object
    }

    data class OnlyMessage(val types: List<RoomMessageEventMessageType>) : TimelineFilter() {
        companion object
    }

    /**
     * A new variant needs its own branch here, or its payload is not released.
     */
    override fun destroy() {
        // Release the native objects held by the variant
        when (this) {
            is All -> {}
            is OnlyMessage -> {
                Disposable.destroy(this.types)
            }
            is EventFilter -> {
                Disposable.destroy(this.filter)
            }
        }
    }

    companion object

}
