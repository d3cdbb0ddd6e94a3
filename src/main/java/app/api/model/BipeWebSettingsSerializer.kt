/*
 * Maps BipeWebSettings to a structure of three required booleans: web_booking, web_orders and
 * web_queue. deserialize records each element in its own bit and throws if any is missing, so a
 * partial object is never built. serialize writes all three flags in descriptor order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object BipeWebSettingsSerializer : GeneratedSerializer<BipeWebSettings> {
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeWebSettings", this, 3).apply {
        addElement("web_booking", isOptional = false)
        addElement("web_orders", isOptional = false)
        addElement("web_queue", isOptional = false)
      }

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
      Boolean.serializer(),
      Boolean.serializer(),
      Boolean.serializer(),
      )

  public override fun deserialize(decoder: Decoder): BipeWebSettings = decoder.decodeStructure(descriptor) {
      var DEC_COUNT = 0
      // These false values are placeholders only. Because false is also a legal decoded value, the
      // bit mask, not these values, shows whether a flag was supplied.
      var tmp_webBooking = false
      var tmp_webOrders = false
      var tmp_webQueue = false
    var loop = true
    while(loop) {
      when (val index = decodeElementIndex(descriptor)) {
        // Bits 0b1, 0b10 and 0b100 match elements 0, 1 and 2. A repeated key sets the same bit
        // again and the later value wins.
        0 -> { DEC_COUNT = DEC_COUNT or 0b1
            tmp_webBooking = decodeBooleanElement(descriptor, 0)
        }
        1 -> { DEC_COUNT = DEC_COUNT or 0b10
            tmp_webOrders = decodeBooleanElement(descriptor, 1)
        }
        2 -> { DEC_COUNT = DEC_COUNT or 0b100
            tmp_webQueue = decodeBooleanElement(descriptor, 2)
        }
        DECODE_DONE -> { loop = false }
        else -> throw UnknownFieldException(index)
      }
    }
    // All three fields are required
    if(DEC_COUNT and 0b111 != 0b111) throwMissingFieldException(DEC_COUNT, 0b111, descriptor)
    // The arguments are positional and follow element order. Input
    // {"web_booking":true,"web_orders":false,"web_queue":true} gives DEC_COUNT 0b111 and
    // BipeWebSettings(true, false, true).
    BipeWebSettings(tmp_webBooking, tmp_webOrders, tmp_webQueue)
  }

  public override fun serialize(encoder: Encoder, `value`: BipeWebSettings): Unit = encoder.encodeStructure(descriptor) {
    encodeBooleanElement(descriptor, 0, value.webBooking)
    encodeBooleanElement(descriptor, 1, value.webOrders)
    encodeBooleanElement(descriptor, 2, value.webQueue)
  }
}
