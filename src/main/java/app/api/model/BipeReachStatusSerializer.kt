/*
 * Converts BipeReachStatus to and from kotlinx.serialization formats under the serial name
 * chat.bipe.shared.api.BipeReachStatus. tier, budget and used are required; resets_at and raise_by
 * are optional and nullable. tier and raise_by use entries from BipeReachStatus.serializers, and
 * resets_at uses InstantSerializer. deserialize records bit 1 shl index for each element read and
 * passes the mask with the values to BipeReachStatus's mask-taking constructor. serialize always
 * writes the three required elements, and writes each optional one only when it is non-null or the
 * format wants defaults.
 */
@file:OptIn(InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import java.time.Instant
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

public object BipeReachStatusSerializer : GeneratedSerializer<BipeReachStatus> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeReachStatus", this, 5)
    .apply {
      addElement("tier", isOptional = false)
      addElement("budget", isOptional = false)
      addElement("used", isOptional = false)
      addElement("resets_at", isOptional = true)
      addElement("raise_by", isOptional = true)
    }

  /**
   * Index 4 is wrapped in nullable because raise_by may be null, which matches the nullable decode
   * below.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      BipeReachStatus.serializers[0].value,
      Int.serializer(),
      Int.serializer(),
      (InstantSerializer).nullable,
      (BipeReachStatus.serializers[4].value as KSerializer<BipeRaiseOption>).nullable,
  )

  override fun deserialize(decoder: Decoder): BipeReachStatus {
    val descriptor = descriptor
    val input = decoder.beginStructure(descriptor)
    val serializers = BipeReachStatus.serializers
    var tier: BipeReachTier? = null
    // budget and used start at 0; if either is absent, 0 is passed on and its bit (2 or 4) stays
    // clear.
    var budget: Int = 0
    var used: Int = 0
    var resetsAt: Instant? = null
    var raiseBy: BipeRaiseOption? = null
    var af: Int = 0
    while (true) {
      val index = input.decodeElementIndex(descriptor)
      when (index) {
        DECODE_DONE -> break

        0 -> {
          tier = input.decodeSerializableElement(descriptor, 0, serializers[0].value as KSerializer<BipeReachTier>, tier)
          af = af or 1
        }

        1 -> {
          budget = input.decodeIntElement(descriptor, 1)
          af = af or 2
        }

        2 -> {
          used = input.decodeIntElement(descriptor, 2)
          af = af or 4
        }

        3 -> {
          // InstantSerializer reads resets_at as a java.time.Instant; an explicit null decodes to
          // null with bit 8 set.
          resetsAt = input.decodeNullableSerializableElement(descriptor, 3, InstantSerializer, resetsAt)
          af = af or 8
        }

        4 -> {
          raiseBy = input.decodeNullableSerializableElement(descriptor, 4, serializers[4].value as KSerializer<BipeRaiseOption>, raiseBy)
          af = af or 16
        }
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // For example, input with tier, budget, used and raise_by gives af = 1+2+4+16 = 23.
    return BipeReachStatus(af, tier, budget, used, resetsAt, raiseBy)
  }

  override fun serialize(encoder: Encoder, `value`: BipeReachStatus) {
    val descriptor = descriptor
    val output = encoder.beginStructure(descriptor)
    val serializers = BipeReachStatus.serializers
    // The serializer is cast to accept Any?, so tier can be passed without a typed check.
    output.encodeSerializableElement(descriptor, 0, serializers[0].value as KSerializer<Any?>, value.tier)
    output
        .encodeIntElement(descriptor, 1, value.budget)
    output
        .encodeIntElement(descriptor, 2, value.used)

    val resetsAt = value.resetsAt
    if (output.shouldEncodeElementDefault(descriptor, 3) || resetsAt != null) {
      output.encodeNullableSerializableElement(descriptor, 3, InstantSerializer, resetsAt)
    }

    val raiseBy = value.raiseBy
    // raise_by is left out when null unless defaults are requested.
    if (output.shouldEncodeElementDefault(descriptor, 4) || raiseBy != null) {
      output.encodeNullableSerializableElement(descriptor, 4, serializers[4].value as KSerializer<BipeRaiseOption>, raiseBy)
    }

    output.endStructure(descriptor)
  }
}
