/*
 * Converts FeedOptions to and from a structure with one required Boolean,
 * include_customer_first_name. deserialize reads that element, sets bit 0, and throws if the bit
 * is missing. It then passes both the mask and the value to FeedOptions. serialize writes the
 * value as element 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.UnknownFieldException

object FeedOptionsSerializer : GeneratedSerializer<FeedOptions> {
  override val descriptor: SerialDescriptor = run {
    val titled = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.FeedOptions", this, 1)
    // The snake_case wire name maps to the includeCustomerFirstName property.
    titled.addElement(name = "include_customer_first_name", isOptional = false)
    titled
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BooleanSerializer)

  override fun deserialize(decoder: Decoder): FeedOptions {
    // One bit per element index that has been read
    var seen = 0
    var includeCustomerFirstName: Boolean? = null
    decoder.decodeStructure(descriptor) {
      while (true) {
        when (val index = decodeElementIndex(descriptor)) {
          0 -> {
            includeCustomerFirstName = decodeBooleanElement(descriptor, 0)
            // With a single element, setting seen to 1 directly gives the same result as or-ing in
            // bit 0. A repeated key simply sets it again.
            seen = 1
          }
          -1 -> break
          else -> throw UnknownFieldException(index)
        }
      }
    }
    // The mask 1 requires element 0. An empty structure leaves seen at 0 and throws.
    if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
    // The constructor receives seen as its first argument, ahead of the value.
    return FeedOptions(
        seen, includeCustomerFirstName!!,
    )
  }

  override fun serialize(encoder: Encoder, value: FeedOptions) = encoder.encodeStructure(descriptor) {
    encodeBooleanElement(descriptor, 0, value.includeCustomerFirstName)
  }
}
