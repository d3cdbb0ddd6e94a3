/*
 * Serialises TimelineEventFocusThreadMode as a 4-byte tag. Here the payload-free ForceThread takes
 * tag 1, and Automatic takes tag 2, followed by its hideThreadedEvents Boolean.
 */
package uniffi.matrix_sdk_ui

import java.nio.ByteBuffer

public object FfiConverterTypeTimelineEventFocusThreadMode : FfiConverterRustBuffer<TimelineEventFocusThreadMode> {
    override fun read(buf: ByteBuffer): TimelineEventFocusThreadMode {
        // Tags other than 1 and 2 throw; tag 1 reads nothing past itself.
        return when (buf.getInt()) {
            1 -> TimelineEventFocusThreadMode.ForceThread
            2 -> TimelineEventFocusThreadMode.Automatic(
                FfiConverterBoolean.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * ForceThread counts only the 4-byte tag; Automatic adds the Boolean's size, matching what
     * write emits.
     */
    override fun allocationSize(value: TimelineEventFocusThreadMode) = when (value) {
            is TimelineEventFocusThreadMode.ForceThread -> 4UL
            is TimelineEventFocusThreadMode.Automatic -> 4UL + FfiConverterBoolean.allocationSize(value.`hideThreadedEvents`)
    }

    override fun write(value: TimelineEventFocusThreadMode, buf: ByteBuffer) {
        when (value) {
            is TimelineEventFocusThreadMode.ForceThread -> {
                buf.putInt(1)
                Unit
            }
            is TimelineEventFocusThreadMode.Automatic -> {
                // Automatic(true) writes tag 2 first, then the Boolean, the order read expects.
                buf.putInt(2)
                FfiConverterBoolean.write(value.`hideThreadedEvents`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
