/*
 * Converts ServiceList to and from a structure whose only required element, services, is a list of
 * BipeService. The list serializer is taken from ServiceList.serializers[0] and shared by
 * childSerializers, deserialize and serialize. deserialize reads the element, sets bit 0, and
 * throws if the element never arrived.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.UnknownFieldException

object ServiceListSerializer : GeneratedSerializer<ServiceList> {
  override val descriptor: SerialDescriptor = run {
    val titled = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.ServiceList", this, 1)
    titled.addElement(name = "services", isOptional = false)
    titled
  }

  /**
   * Slot 0 of ServiceList.serializers must hold the list serializer. It is built on its first use.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ServiceList.serializers[0].value)

  override fun deserialize(decoder: Decoder): ServiceList {
    // One bit per element index that has been read
    var seen = 0
    var services: List<BipeService>? = null
    decoder.decodeStructure(descriptor) {
      while (true) {
        when (val index = decodeElementIndex(descriptor)) {
          0 -> {
            // The earlier services value is passed in, so a repeated key reaches the decoder along
            // with what was read before.
            services = decodeSerializableElement(descriptor, 0, ServiceList.serializers[0].value, services)
            seen = 1
          }
          -1 -> break
          else -> throw UnknownFieldException(index)
        }
      }
    }
    // An empty structure leaves seen at 0. Since 0 and 1 is not 1, it throws and reports services
    // as missing.
    if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
    return ServiceList(
        services = services!!,
    )
  }

  override fun serialize(encoder: Encoder, value: ServiceList) = encoder.encodeStructure(descriptor) {
    encodeSerializableElement(descriptor, 0, ServiceList.serializers[0].value, value.services)
  }
}
