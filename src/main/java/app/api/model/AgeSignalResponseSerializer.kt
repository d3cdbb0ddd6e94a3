/*
 * Converts AgeSignalResponse to and from a structure with one required string element, age_band,
 * through kotlinx.serialization's encoder and decoder calls. The descriptor names the element and
 * its position, and childSerializers lists the serializer for that position. deserialize gathers
 * the value along with a bit mask and passes both to the class's constructor. Both directions open
 * and close the structure around the element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object AgeSignalResponseSerializer :
  GeneratedSerializer<AgeSignalResponse> {

  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeAgeSignalResponse", this, 1).apply {
      // false marks age_band as required. The key age_band maps to the Kotlin property ageBand.
      addElement("age_band", false)
    }

  override fun childSerializers(): Array<KSerializer<out Any?>> =
    arrayOf(StringSerializer)

  override fun deserialize(decoder: Decoder): AgeSignalResponse {
    val decoder2 = decoder.beginStructure(descriptor)
    var field1: String? = null
    var seen1 = 0
    var decoding = true
    while (decoding) {
      when (val index = decoder2.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> decoding = false
        0 -> {
          field1 = decoder2.decodeStringElement(descriptor, 0)
          // Bit 0 records that age_band was read. If the input lacks it, seen1 stays 0 and field1
          // stays null, and both go to the constructor.
          seen1 = seen1 or 1
        }
        else -> throw UnknownFieldException(index)
      }
    }
    decoder2.endStructure(descriptor)
    return AgeSignalResponse(
      seen1, field1
    )
  }

  override fun serialize(encoder: Encoder, value: AgeSignalResponse) {
    val composite = encoder.beginStructure(descriptor)
    composite.encodeStringElement(descriptor, 0, value.ageBand)
    composite.endStructure(descriptor)
  }
}
