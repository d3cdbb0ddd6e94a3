/*
 * Converts AvailabilityRules to and from a kotlinx.serialization format as a structure with one
 * required element, "rules". The descriptor names that element, and childSerializers, deserialize
 * and serialize all take the list serializer from the same lazy entry,
 * AvailabilityRules.serializers[0]. The suppressed visibility errors let the file call
 * library-internal helpers such as throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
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
public object AvailabilityRulesSerializer : GeneratedSerializer<AvailabilityRules> {
  /**
   * The serial name given here is the one a format records, and it differs from this Kotlin
   * package name.
   */
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("chat.bipe.shared.api.AvailabilityRules", this, 1).apply {
        addElement("rules", isOptional = false)
      }

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
      AvailabilityRules.serializers[0].value as KSerializer<Any?>,
      )

  public override fun deserialize(decoder: Decoder): AvailabilityRules = decoder.decodeStructure(descriptor) {
      var DEC_COUNT = 0
      var tmp_rules: List<AvailabilityRule>? = null
    var loop = true
    while(loop) {
      when (val index = decodeElementIndex(descriptor)) {
        // Bit 0b1 records that rules arrived. If the key repeats, the earlier tmp_rules is passed
        // back as the previous value.
        0 -> { DEC_COUNT = DEC_COUNT or 0b1
            tmp_rules = decodeSerializableElement(descriptor, 0, AvailabilityRules.serializers[0].value as KSerializer<List<AvailabilityRule>>, tmp_rules)
        }
        DECODE_DONE -> { loop = false }
        else -> throw UnknownFieldException(index)
      }
    }
    // For input {} the loop ends with DEC_COUNT 0, so this line throws a missing-field error for
    // rules before the !! below can fail.
    if(DEC_COUNT and 0b1 == 0) throwMissingFieldException(DEC_COUNT, 0b1, descriptor)
    AvailabilityRules(tmp_rules!!)
  }

  public override fun serialize(encoder: Encoder, `value`: AvailabilityRules): Unit = encoder.encodeStructure(descriptor) {
    encodeSerializableElement(descriptor, 0, AvailabilityRules.serializers[0].value as KSerializer<List<AvailabilityRule>>, value.rules)
  }
}
