/*
 * Converts QueuePosition to and from kotlinx.serialization formats under the serial name
 * chat.bipe.shared.api.BipeQueuePosition, with required place and position elements and an
 * optional wait. deserialize gathers elements in any order, records bit 1 shl index for each, and
 * passes the mask to QueuePosition's mask-taking constructor. serialize always writes place and
 * position, and writes wait only when it is non-null or when defaults are requested.
 */
@file:OptIn(InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object BipeQueuePositionSerializer : GeneratedSerializer<QueuePosition> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeQueuePosition", this, 3)
    .apply {
      addElement("place", isOptional = false)
      addElement("position", isOptional = false)
      addElement("wait", isOptional = true)
    }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      BipeQueuePlace.serializer(),
      Int.serializer(),
      (QueueWaitSerializer).nullable,
  )

  override fun deserialize(decoder: Decoder): QueuePosition {
    val descriptor = descriptor
    val input = decoder.beginStructure(descriptor)
    var place: BipeQueuePlace? = null
    // Starts at 0 with its bit (2) clear, so a missing position still reaches the constructor as
    // 0, and only the mask shows that it was absent.
    var position: Int = 0
    var wait: BipeQueueWait? = null
    var af: Int = 0
    while (true) {
      val index = input.decodeElementIndex(descriptor)
      when (index) {
        DECODE_DONE -> break

        0 -> {
          place = input.decodeSerializableElement(descriptor, 0, BipeQueuePlace.serializer(), place)
          af = af or 1
        }

        1 -> {
          position = input.decodeIntElement(descriptor, 1)
          af = af or 2
        }

        2 -> {
          // QueueWaitSerializer decodes the value; an explicit null gives a null wait but still
          // sets bit 4.
          wait = input.decodeNullableSerializableElement(descriptor, 2, QueueWaitSerializer, wait)
          af = af or 4
        }
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // For example, input with only place and position gives af = 1 or 2 = 3.
    return QueuePosition(af, place, position, wait)
  }

  override fun serialize(encoder: Encoder, `value`: QueuePosition) {
    val descriptor = descriptor
    val output = encoder.beginStructure(descriptor)
    output.encodeSerializableElement(descriptor, 0, BipeQueuePlace.serializer(), value.place)
    output.encodeIntElement(descriptor, 1, value.position)
    val wait = value.wait
    // A null wait is skipped unless the format writes defaults.
    if (output.shouldEncodeElementDefault(descriptor, 2) || wait != null) {
      output.encodeNullableSerializableElement(descriptor, 2, QueueWaitSerializer, wait)
    }
    
    output.endStructure(descriptor)
  }
}
