/*
 * Reads and writes a profile facts request whose only element, user_ids, is a list of strings
 * stored as userIds. The list serializer comes from slot 0 of the model's lazily built serializer
 * array. Decoding passes the received list and a one-bit seen mask to the model's constructor.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@InternalSerializationApi
internal object ProfileFactsRequestSerializer : GeneratedSerializer<BipeProfileFactsRequest> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeProfileFactsRequest", this, 1).also {
    it.addElement("user_ids", false)
  }
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BipeProfileFactsRequest.serializers[0].value)
  override fun deserialize(decoder: Decoder): BipeProfileFactsRequest {
    val descriptor = descriptor
    // Stays 0 if user_ids never appears, so the constructor sees the required element as missing.
    var seenein0: Int = 0
    val serializers = BipeProfileFactsRequest.serializers
    var local0: List<String>? = null
    val inputComposite = decoder.beginStructure(descriptor)
    var loop = true
    while (loop) {
      when (val i = inputComposite.decodeElementIndex(descriptor)) {
        -1 -> loop = false
        0 -> {
          // The result is cast back to List<String>? to fit local0.
          local0 = inputComposite.decodeSerializableElement(descriptor, 0, serializers[0].value, local0) as List<String>?
          seenein0 = seenein0 or 0x00000001
        }
        else -> throw UnknownFieldException(i)
      }
    }
    inputComposite.endStructure(descriptor)
    // The seen mask lets the constructor report missing elements.
    return BipeProfileFactsRequest(
      seenein0,
      local0
    )
  }
  override fun serialize(encoder: Encoder, value: BipeProfileFactsRequest) {
    val descriptor = descriptor
    val outputComposite = encoder.beginStructure(descriptor)
    val serializers = BipeProfileFactsRequest.serializers
    outputComposite.encodeSerializableElement(descriptor, 0, serializers[0].value, value.userIds)
    outputComposite.endStructure(descriptor)
  }
}
