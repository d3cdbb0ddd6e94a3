/*
 * Converts WorkSetupStep to and from a structure with a required string id and a required boolean
 * done. deserialize loops over the element indices the decoder reports, keeping each value and a
 * bit for it. It then closes the structure and passes the mask and values to WorkSetupStep's
 * internal constructor. serialize writes id, then done.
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
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object WorkSetupStepSerializer : GeneratedSerializer<WorkSetupStep> {

  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeWorkSetupStep", this, 2).apply {
      addElement("id", false)
      // Both elements are required. Their positions here are the indices 0 and 1 used by both
      // methods and by childSerializers.
      addElement("done", false)
    }

  override fun childSerializers(): Array<KSerializer<out Any?>> =
    arrayOf(StringSerializer, BooleanSerializer)

  override fun deserialize(decoder: Decoder): WorkSetupStep {
    val decoder2 = decoder.beginStructure(descriptor)
    var field1: String? = null
    // done starts false, so an absent done and an explicit false differ only in bit 1 of seen1.
    // When id is also read, seen1 is 1 in the first case and 3 in the second.
    var field2 = false
    var seen1 = 0
    var decoding = true
    while (decoding) {
      when (val index = decoder2.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> decoding = false
        0 -> {
          field1 = decoder2.decodeStringElement(descriptor, 0)
          seen1 = seen1 or 1
        }
        1 -> {
          field2 = decoder2.decodeBooleanElement(descriptor, 1)
          seen1 = seen1 or 2
        }
        else -> throw UnknownFieldException(index)
      }
    }
    decoder2.endStructure(descriptor)
    return WorkSetupStep(
      seen1, field1, field2
    )
  }

  override fun serialize(encoder: Encoder, value: WorkSetupStep) {
    val composite = encoder.beginStructure(descriptor)
    composite.encodeStringElement(descriptor, 0, value.id)
    composite.encodeBooleanElement(descriptor, 1, value.done)
    composite.endStructure(descriptor)
  }
}
