/*
 * Converts ProfileFacts2 to and from kotlinx.serialization formats under the serial name
 * chat.bipe.shared.api.BipeProfileFacts, with six elements. Each element's index fixes its place
 * in the descriptor, in childSerializers, in the decode branches and in the bit mask. deserialize
 * collects elements in whatever order the decoder reports them, sets bit 1 shl index for each one,
 * and passes the mask and the raw values to ProfileFacts2's mask-taking constructor. serialize
 * always writes user_id, and writes each optional element only when it differs from its default or
 * the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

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

public object BipeProfileFactsSerializer : GeneratedSerializer<ProfileFacts2> {
  /**
   * The count 6 must equal the number of addElement calls below, and the order of those calls
   * gives the element index that every other member uses.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeProfileFacts", this, 6)
    .apply {
      addElement("user_id", isOptional = false)
      // Optional elements may be absent from the input; only user_id, index 0, is required.
      addElement("created_at", isOptional = true)
      addElement("name_changes", isOptional = true)
      addElement("photo_changes", isOptional = true)
      addElement("number_moved_out", isOptional = true)
      addElement("number_moved_in", isOptional = true)
    }

  /**
   * Kept in the same order as the descriptor elements, so entry i serializes element i; the four
   * list entries are shared with ProfileFacts2.serializers.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer(),
      (String.serializer()).nullable,
      ProfileFacts2.serializers[2].value,
      ProfileFacts2.serializers[3].value,
      ProfileFacts2.serializers[4].value,
      ProfileFacts2.serializers[5].value,
  )

  override fun deserialize(decoder: Decoder): ProfileFacts2 {
    val descriptor = descriptor
    val input = decoder.beginStructure(descriptor)
    val serializers = ProfileFacts2.serializers
    var userId: String? = null
    var createdAt: String? = null
    var nameChanges: List<Any?>? = null
    var photoChanges: List<Any?>? = null
    var numberMovedOut: List<Any?>? = null
    var numberMovedIn: List<Any?>? = null
    // Bit i records that element i was decoded. For example, input holding user_id and
    // photo_changes ends with 1 or 8 = 9, which tells the constructor which values were read and
    // which are missing.
    var af: Int = 0
    while (true) {
      val index = input.decodeElementIndex(descriptor)
      when (index) {
        DECODE_DONE -> break

        0 -> {
          userId = input.decodeStringElement(descriptor, 0)
          af = af or 1
        }

        1 -> {
          // The current value is passed as the previous value, so if a key repeats, the format
          // decides whether the new value replaces or merges with the earlier one.
          createdAt = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), createdAt)
          af = af or 2
        }

        2 -> {
          // The shared serializer entry is typed loosely, so it is cast to a list serializer here.
          nameChanges = input.decodeSerializableElement(descriptor, 2, serializers[2].value as KSerializer<List<Any?>>, nameChanges)
          af = af or 4
        }

        3 -> {
          photoChanges = input.decodeSerializableElement(descriptor, 3, serializers[3].value as KSerializer<List<Any?>>, photoChanges)
          af = af or 8
        }

        4 -> {
          numberMovedOut = input.decodeSerializableElement(descriptor, 4, serializers[4].value as KSerializer<List<Any?>>, numberMovedOut)
          af = af or 16
        }

        5 -> {
          numberMovedIn = input.decodeSerializableElement(descriptor, 5, serializers[5].value as KSerializer<List<Any?>>, numberMovedIn)
          af = af or 32
        }
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // Elements that were never read arrive here as null, with their bits clear.
    return ProfileFacts2(af, userId, createdAt, nameChanges, photoChanges, numberMovedOut, numberMovedIn)
  }

  override fun serialize(encoder: Encoder, `value`: ProfileFacts2) {
    val descriptor = descriptor
    val output = encoder.beginStructure(descriptor)
    val serializers = ProfileFacts2.serializers
    output.encodeStringElement(descriptor, 0, value.userId)
    val createdAt = value.createdAt
    // A null createdAt is left out unless the format's shouldEncodeElementDefault asks for
    // defaults.
    if (output.shouldEncodeElementDefault(descriptor, 1) || createdAt != null) {
      output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), createdAt)
    }
    val nameChanges = value.nameChanges
    // List equality is structural, so any empty list counts as the default and is skipped, while a
    // list with one item is written.
    if (output.shouldEncodeElementDefault(descriptor, 2) || nameChanges != emptyList<Any?>()) {
      output.encodeSerializableElement(descriptor, 2, serializers[2].value as KSerializer<Any?>, nameChanges)
    }
    val photoChanges = value.photoChanges
    if (output.shouldEncodeElementDefault(descriptor, 3) || photoChanges != emptyList<Any?>()) {
      output.encodeSerializableElement(descriptor, 3, serializers[3].value as KSerializer<Any?>, photoChanges)
    }
    val numberMovedOut = value.numberMovedOut
    if (output.shouldEncodeElementDefault(descriptor, 4) || numberMovedOut != emptyList<Any?>()) {
      output.encodeSerializableElement(descriptor, 4, serializers[4].value as KSerializer<Any?>, numberMovedOut)
    }
    val numberMovedIn = value.numberMovedIn
    if (output.shouldEncodeElementDefault(descriptor, 5) || numberMovedIn != emptyList<Any?>()) {
      output.encodeSerializableElement(descriptor, 5, serializers[5].value as KSerializer<Any?>, numberMovedIn)
    }
    
    output.endStructure(descriptor)
  }
}
