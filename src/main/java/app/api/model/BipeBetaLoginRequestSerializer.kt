/*
 * Converts BetaLoginRequest to and from a structure with two string elements, email at index 0 and
 * password at index 1, both required. The descriptor sets those indices, and deserialize and
 * serialize both depend on them. deserialize takes elements in whatever order the decoder returns
 * them, sets one bit in a mask for each, and throws if either bit is clear. The file-level
 * suppression allows the library's internal helpers to be used.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object BipeBetaLoginRequestSerializer : GeneratedSerializer<BetaLoginRequest> {
  override val descriptor: SerialDescriptor = run {
    // The serial name passed here differs from the Kotlin class name. It identifies this structure
    // in the descriptor and in any format that records type names.
    val titled = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeBetaLoginRequest", this, 2)
    titled.addElement(name = "email", isOptional = false)
    titled.addElement(name = "password", isOptional = false)
    titled
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer)

  override fun deserialize(decoder: Decoder): BetaLoginRequest {
    // One bit per element index that has been read
    var seen = 0
    var email: String? = null
    var password: String? = null
    decoder.decodeStructure(descriptor) {
      while (true) {
        // decodeElementIndex returns -1 once the structure has no more elements. Any index outside
        // 0..1 raises UnknownFieldException.
        when (val index = decodeElementIndex(descriptor)) {
          0 -> {
            email = decodeStringElement(descriptor, 0)
            seen = seen or 1
          }
          1 -> {
            password = decodeStringElement(descriptor, 1)
            seen = seen or 2
          }
          -1 -> break
          else -> throw UnknownFieldException(index)
        }
      }
    }
    // Mask 3 covers bits 0 and 1. If only email arrives, seen is 1, and 1 and 3 gives 1, which is
    // not 3, so the call throws and reports password as missing.
    if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
    // The !! operators cannot fail here, because the mask check above has already shown that both
    // fields were read.
    return BetaLoginRequest(
        email = email!!,
        password = password!!,
    )
  }

  override fun serialize(encoder: Encoder, value: BetaLoginRequest) = encoder.encodeStructure(descriptor) {
    encodeStringElement(descriptor, 0, value.email)
    encodeStringElement(descriptor, 1, value.password)
  }
}
