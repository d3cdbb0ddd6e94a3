/*
 * ForceThread is a singleton tagged 1; Automatic holds hideThreadedEvents and is tagged 2.
 */
package uniffi.matrix_sdk_ui

sealed class TimelineEventFocusThreadMode {
    object ForceThread : TimelineEventFocusThreadMode()

    data class Automatic(
        val `hideThreadedEvents`: Boolean
    ) : TimelineEventFocusThreadMode() {
        companion object
    }

    companion object
}
