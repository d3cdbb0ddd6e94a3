/*
 * Encodes and decodes a seat with id, name, role and status strings, a list of devices, and a
 * nullable window_expires_at stored as windowExpiresAt. The descriptor marks only the last element
 * optional. Decoding gathers elements into nullable locals and a six-bit seen mask for the model's
 * constructor. Encoding writes the five required elements in order and writes the expiry only when
 * needed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@InternalSerializationApi
internal object SeatSerializer : GeneratedSerializer<BipeSeat> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeSeat", this, 6).also {
    it.addElement("id", false)
    it.addElement("name", false)
    it.addElement("role", false)
    it.addElement("status", false)
    it.addElement("devices", false)
    // The true flag makes this element optional, so input may omit it.
    it.addElement("window_expires_at", true)
  }
  override fun childSerializers(): Array<KSerializer<*>> {
    val serializers = BipeSeat.serializers
    // Order must match the descriptor indices: slot 4 of the model's serializer array handles the
    // devices list, and the expiry uses a nullable string serializer.
    return arrayOf(StringSerializer, StringSerializer, StringSerializer, StringSerializer, serializers[4].value, StringSerializer.nullable)
  }
  override fun deserialize(decoder: Decoder): BipeSeat {
    val descriptor = descriptor
    // For a seat read without window_expires_at, bits 0 to 4 are set, giving 0x1F = 31; with it,
    // the mask is 0x3F = 63.
    var seenein0: Int = 0
    val serializers = BipeSeat.serializers
    var local0: String? = null
    var local1: String? = null
    var local2: String? = null
    var local3: String? = null
    var local4: List<String>? = null
    var local5: String? = null
    val inputComposite = decoder.beginStructure(descriptor)
    var loop = true
    while (loop) {
      when (val i = inputComposite.decodeElementIndex(descriptor)) {
        -1 -> loop = false
        0 -> {
          local0 = inputComposite.decodeStringElement(descriptor, 0)
          seenein0 = seenein0 or 0x00000001
        }
        1 -> {
          local1 = inputComposite.decodeStringElement(descriptor, 1)
          seenein0 = seenein0 or 0x00000002
        }
        2 -> {
          local2 = inputComposite.decodeStringElement(descriptor, 2)
          seenein0 = seenein0 or 0x00000004
        }
        3 -> {
          local3 = inputComposite.decodeStringElement(descriptor, 3)
          seenein0 = seenein0 or 0x00000008
        }
        4 -> {
          local4 = inputComposite.decodeSerializableElement(descriptor, 4, serializers[4].value, local4)
          seenein0 = seenein0 or 0x00000010
        }
        5 -> {
          // An explicit null is accepted here and still sets bit 5, unlike an absent element.
          local5 = inputComposite.decodeNullableSerializableElement(descriptor, 5, StringSerializer, local5)
          seenein0 = seenein0 or 0x00000020
        }
        else -> throw UnknownFieldException(i)
      }
    }
    inputComposite.endStructure(descriptor)
    // The seen mask lets the constructor report missing elements and apply defaults.
    return BipeSeat(
      seenein0,
      local0,
      local1,
      local2,
      local3,
      local4,
      local5
    )
  }
  override fun serialize(encoder: Encoder, value: BipeSeat) {
    val descriptor = descriptor
    val outputComposite = encoder.beginStructure(descriptor)
    val serializers = BipeSeat.serializers
    val local0 = value.id
    val local1 = value.windowExpiresAt
    outputComposite.encodeStringElement(descriptor, 0, local0)
    outputComposite.encodeStringElement(descriptor, 1, value.name)
    outputComposite.encodeStringElement(descriptor, 2, value.role)
    outputComposite.encodeStringElement(descriptor, 3, value.status)
    outputComposite.encodeSerializableElement(descriptor, 4, serializers[4].value, value.devices)
    // A null expiry is skipped unless the format asks for defaults to be encoded; a non-null value
    // is always written.
    if ((outputComposite.shouldEncodeElementDefault(descriptor, 5)) || local1 != null) {
      outputComposite.encodeNullableSerializableElement(descriptor, 5, StringSerializer, local1)
    }
    outputComposite.endStructure(descriptor)
  }
}
