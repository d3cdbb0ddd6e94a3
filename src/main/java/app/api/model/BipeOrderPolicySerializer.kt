/*
 * Reads and writes BipeOrderPolicy as a structure of three elements: time_zone and cutoff as plain
 * strings, and weekdays as a list whose serializer comes lazily from
 * BipeOrderPolicy.serializers[1]. deserialize loops over the indexes the decoder reports and sets
 * one bit per element seen. It then requires all three bits before building the object. serialize
 * writes the elements in order 0, 1, 2. The indexes used in the descriptor, childSerializers,
 * deserialize and serialize must stay aligned, or values land in the wrong fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
public object BipeOrderPolicySerializer : GeneratedSerializer<BipeOrderPolicy> {
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeOrderPolicy", this, 3).apply {
        addElement("time_zone", isOptional = false)
        addElement("weekdays", isOptional = false)
        addElement("cutoff", isOptional = false)
      }

  /**
   * Entry i is the serializer for element i and must follow the order of the addElement calls
   * above.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
      String.serializer(),
      BipeOrderPolicy.serializers[1].value as KSerializer<Any?>,
      String.serializer(),
      )

  public override fun deserialize(decoder: Decoder): BipeOrderPolicy = decoder.decodeStructure(descriptor) {
      var DEC_COUNT = 0
      var tmp_timeZone: String? = null
      var tmp_weekdays: List<String>? = null
      var tmp_cutoff: String? = null
    var loop = true
    while(loop) {
      when (val index = decodeElementIndex(descriptor)) {
        0 -> { DEC_COUNT = DEC_COUNT or 0b1
            tmp_timeZone = decodeStringElement(descriptor, 0)
        }
        // Bit 0b10 marks weekdays. If the key repeats, the list decoded earlier is passed back as
        // the previous value.
        1 -> { DEC_COUNT = DEC_COUNT or 0b10
            tmp_weekdays = decodeSerializableElement(descriptor, 1, BipeOrderPolicy.serializers[1].value as KSerializer<List<String>>, tmp_weekdays)
        }
        2 -> { DEC_COUNT = DEC_COUNT or 0b100
            tmp_cutoff = decodeStringElement(descriptor, 2)
        }
        DECODE_DONE -> { loop = false }
        else -> throw UnknownFieldException(index)
      }
    }
    // All three fields are required
    if(DEC_COUNT and 0b111 != 0b111) throwMissingFieldException(DEC_COUNT, 0b111, descriptor)
    // If weekdays is absent, DEC_COUNT is 0b101, which is not 0b111, so the check above throws and
    // names the missing field. Reaching this line therefore means each tmp value was assigned.
    BipeOrderPolicy(timeZone = tmp_timeZone!!, weekdays = tmp_weekdays!!, cutoff = tmp_cutoff!!)
  }

  public override fun serialize(encoder: Encoder, `value`: BipeOrderPolicy): Unit = encoder.encodeStructure(descriptor) {
    encodeStringElement(descriptor, 0, value.timeZone)
    // Uses the same lazy list serializer as decoding, so the written and read forms of weekdays
    // match.
    encodeSerializableElement(descriptor, 1, BipeOrderPolicy.serializers[1].value as KSerializer<List<String>>, value.weekdays)
    encodeStringElement(descriptor, 2, value.cutoff)
  }
}
