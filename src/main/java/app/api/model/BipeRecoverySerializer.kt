/*
 * Converts BipeRecovery to and from a structure of seven elements: an id, method, purpose, state,
 * a creation instant and two optional instants. method uses RecoveryMethodSerializer directly,
 * while purpose and state borrow serializers from BipeRecovery.childSerializers, and every instant
 * goes through InstantSerializer. deserialize records each element it reads in a mask, which it
 * passes to the seen0 constructor. serialize drops the two optional instants when they are null,
 * unless defaults are requested.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import java.time.Instant
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object BipeRecoverySerializer : GeneratedSerializer<BipeRecovery> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeRecovery", this, 7).apply {
        addElement("id", isOptional = false)
        addElement("method", isOptional = false)
        addElement("purpose", isOptional = false)
        addElement("state", isOptional = false)
        addElement("created_at", isOptional = false)
        // ready_at and ended_at are the only elements a document may omit; the rest are marked
        // required.
        addElement("ready_at", isOptional = true)
        addElement("ended_at", isOptional = true)
      }

  /**
   * The entries follow element order. created_at uses the plain InstantSerializer, while ready_at
   * and ended_at use its nullable form, matching which elements may be null.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val childSerializers = BipeRecovery.childSerializers
    return arrayOf(String.serializer(), RecoveryMethodSerializer, childSerializers[2].value,
        childSerializers[3].value, InstantSerializer, InstantSerializer.nullable,
        InstantSerializer.nullable)
  }

  override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
    val childSerializers = BipeRecovery.childSerializers
    // Bit i marks element i as read. A record with only the five required elements gives 0x1F, and
    // adding ready_at gives 0x3F.
    var bitField0 = 0
    var id: String? = null
    var method: RecoveryMethod? = null
    var purpose: RecoveryPurpose? = null
    var state: RecoveryState2? = null
    var createdAt: Instant? = null
    var readyAt: Instant? = null
    var endedAt: Instant? = null
    while (true) {
      when(val index = decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break
        0 -> {
          id = decodeStringElement(descriptor, 0)
          bitField0 = bitField0 or 0x1
        }
        1 -> {
          // Each typed element passes the value already read as the previous value, so a repeated
          // key hands the earlier result to the element's deserializer.
          method = decodeSerializableElement(descriptor, 1, RecoveryMethodSerializer, method)
          bitField0 = bitField0 or 0x2
        }
        2 -> {
          purpose = decodeSerializableElement(descriptor, 2,
              childSerializers[2].value as KSerializer<RecoveryPurpose>, purpose)
          bitField0 = bitField0 or 0x4
        }
        3 -> {
          state = decodeSerializableElement(descriptor, 3,
              childSerializers[3].value as KSerializer<RecoveryState2>, state)
          bitField0 = bitField0 or 0x8
        }
        4 -> {
          createdAt = decodeSerializableElement(descriptor, 4, InstantSerializer, createdAt)
          bitField0 = bitField0 or 0x10
        }
        5 -> {
          // An explicit null is accepted here. An absent key also leaves the local null but keeps
          // bit 0x20 clear, so both cases give the same value with a different mask.
          readyAt = decodeNullableSerializableElement(descriptor, 5, InstantSerializer, readyAt)
          bitField0 = bitField0 or 0x20
        }
        6 -> {
          endedAt = decodeNullableSerializableElement(descriptor, 6, InstantSerializer, endedAt)
          bitField0 = bitField0 or 0x40
        }
        else -> throw UnknownFieldException(index)
      }
    }
    BipeRecovery(
      seen0 = bitField0,
      id = id,
      method = method,
      purpose = purpose,
      state = state,
      createdAt = createdAt,
      readyAt = readyAt,
      endedAt = endedAt,
      serializationConstructorMarker = null
    )
  }

  override fun serialize(encoder: Encoder, value: BipeRecovery) = encoder.encodeStructure(descriptor) {
    val childSerializers = BipeRecovery.childSerializers
    encodeStringElement(descriptor, 0, value.id)
    encodeSerializableElement(descriptor, 1, RecoveryMethodSerializer, value.method)
    encodeSerializableElement(descriptor, 2,
        childSerializers[2].value as KSerializer<RecoveryPurpose>, value.purpose)
    encodeSerializableElement(descriptor, 3,
        childSerializers[3].value as KSerializer<RecoveryState2>, value.state)
    encodeSerializableElement(descriptor, 4, InstantSerializer, value.createdAt)
    // A null instant is skipped unless the format is told to encode defaults. An instant that is
    // set is always written.
    if(shouldEncodeElementDefault(descriptor, 5) || value.readyAt != null) {
      encodeNullableSerializableElement(descriptor, 5, InstantSerializer, value.readyAt)
    }
    if(shouldEncodeElementDefault(descriptor, 6) || value.endedAt != null) {
      encodeNullableSerializableElement(descriptor, 6, InstantSerializer, value.endedAt)
    }
  }
}
