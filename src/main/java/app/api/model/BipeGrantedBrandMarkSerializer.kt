/*
 * Converts BipeGrantedBrandMark to and from a four-string structure: id, reseller, label and
 * granted_at at indices 0 to 3, all required. deserialize reads elements in any order and records
 * each one as a bit in a mask. Once the decoder reports the end of the structure, the mask must
 * equal 0xF before the object is built. serialize writes the four elements in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException

object BipeGrantedBrandMarkSerializer : GeneratedSerializer<BipeGrantedBrandMark> {
  override val descriptor: SerialDescriptor = run {
    val titled = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeGrantedBrandMark", this, 4)
    titled.addElement(name = "id", isOptional = false)
    titled.addElement(name = "reseller", isOptional = false)
    titled.addElement(name = "label", isOptional = false)
    // The wire name granted_at maps to the grantedAt property. The indices used in deserialize and
    // serialize must stay in line with this order.
    titled.addElement(name = "granted_at", isOptional = false)
    titled
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    StringSerializer, StringSerializer, StringSerializer, StringSerializer)

  override fun deserialize(decoder: Decoder): BipeGrantedBrandMark {
    // One bit per element index that has been read
    var seen = 0
    var id: String? = null
    var reseller: String? = null
    var label: String? = null
    var grantedAt: String? = null
    decoder.decodeStructure(descriptor) {
      while (true) {
        // Each element sets its own bit: index 0 sets 1, index 1 sets 2, index 2 sets 4 and index
        // 3 sets 8. The value -1 ends the loop, and any other index throws UnknownFieldException.
        when (val index = decodeElementIndex(descriptor)) {
          0 -> {
            id = decodeStringElement(descriptor, 0)
            seen = seen or 1
          }
          1 -> {
            reseller = decodeStringElement(descriptor, 1)
            seen = seen or 2
          }
          2 -> {
            label = decodeStringElement(descriptor, 2)
            seen = seen or 4
          }
          3 -> {
            grantedAt = decodeStringElement(descriptor, 3)
            seen = seen or 8
          }
          -1 -> break
          else -> throw UnknownFieldException(index)
        }
      }
    }
    // Mask 0xF means all four bits are set. If label is missing, seen is 1|2|8 = 0xB, which is not
    // 0xF, so throwMissingFieldException reports the element whose bit is clear.
    if ((seen and 0xF) != 0xF) throwMissingFieldException(seen, 0xF, descriptor)
    return BipeGrantedBrandMark(
        id = id!!,
        reseller = reseller!!,
        label = label!!,
        grantedAt = grantedAt!!,
    )
  }

  /**
   * Elements are written in descriptor order, 0 to 3. All of them are written every time, since
   * none is optional.
   */
  override fun serialize(encoder: Encoder, value: BipeGrantedBrandMark) = encoder.encodeStructure(descriptor) {
    encodeStringElement(descriptor, 0, value.id)
    encodeStringElement(descriptor, 1, value.reseller)
    encodeStringElement(descriptor, 2, value.label)
    encodeStringElement(descriptor, 3, value.grantedAt)
  }
}
