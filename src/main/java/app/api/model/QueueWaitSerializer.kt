/*
 * Converts a queue wait estimate of two integers, min_minutes and max_minutes, mapped to the
 * model's min and max. Both are required. Decoding reads them in whatever order they appear and
 * passes them with a seen mask to the model's constructor, while encoding always writes both.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@InternalSerializationApi
internal object QueueWaitSerializer : GeneratedSerializer<BipeQueueWait> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeQueueWait", this, 2).also {
    it.addElement("min_minutes", false)
    it.addElement("max_minutes", false)
  }
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer, IntSerializer)
  override fun deserialize(decoder: Decoder): BipeQueueWait {
    val descriptor = descriptor
    var seenein0: Int = 0
    // Locals start at 0, so the seen mask, not the value, tells a missing element apart from a
    // real 0 minutes.
    var local0: Int = 0
    var local1: Int = 0
    val inputComposite = decoder.beginStructure(descriptor)
    var loop = true
    while (loop) {
      // -1 stops reading; an index other than 0 or 1 throws UnknownFieldException.
      when (val i = inputComposite.decodeElementIndex(descriptor)) {
        -1 -> loop = false
        0 -> {
          local0 = inputComposite.decodeIntElement(descriptor, 0)
          // min_minutes sets bit 0 and max_minutes bit 1, so a complete input yields 0x3 and one
          // with only max present yields 0x2.
          seenein0 = seenein0 or 0x00000001
        }
        1 -> {
          local1 = inputComposite.decodeIntElement(descriptor, 1)
          seenein0 = seenein0 or 0x00000002
        }
        else -> throw UnknownFieldException(i)
      }
    }
    inputComposite.endStructure(descriptor)
    // The seen mask lets the constructor report missing elements.
    return BipeQueueWait(
      seenein0,
      local0,
      local1
    )
  }
  override fun serialize(encoder: Encoder, value: BipeQueueWait) {
    val descriptor = descriptor
    val outputComposite = encoder.beginStructure(descriptor)
    outputComposite.encodeIntElement(descriptor, 0, value.min)
    outputComposite.encodeIntElement(descriptor, 1, value.max)
    outputComposite.endStructure(descriptor)
  }
}
