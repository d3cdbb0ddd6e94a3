/*
 * Round-trips ruma_events event-type enums through their converters, and checks that an unknown
 * variant index is refused; this roundTrip does not check for leftover bytes.
 */
package uniffi.ruma_events

import java.nio.ByteBuffer
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class RumaEventsConvertersTest {
    private fun <T> roundTrip(converter: FfiConverter<T, *>, value: T): T {
        val buf = ByteBuffer.allocate(converter.allocationSize(value).toInt())
        converter.write(value, buf)
        buf.flip()
        return converter.read(buf)
    }

    @Test
    fun eventTypesKeepTheirVariantAcrossTheBuffer() {
        // assertSame holds because these variants are singletons and read returns the same
        // instance.
        assertSame(StateEventType.RoomPowerLevels, roundTrip(FfiConverterTypeStateEventType, StateEventType.RoomPowerLevels))
        assertSame(MessageLikeEventType.PollStart, roundTrip(FfiConverterTypeMessageLikeEventType, MessageLikeEventType.PollStart))
        assertSame(ToDeviceEventType.SecretSend, roundTrip(FfiConverterTypeToDeviceEventType, ToDeviceEventType.SecretSend))
        // The absolute putInt leaves the position at 0, so read sees index 67, which the test
        // expects to match no variant.
        assertThrows(RuntimeException::class.java) { FfiConverterTypeTimelineEventType.read(ByteBuffer.allocate(4).putInt(0, 67)) }
    }
}
