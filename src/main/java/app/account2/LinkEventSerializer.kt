/*
 * Converts BipeLinkEvent to and from a four-field structure named
 * "chat.bipe.shared.account.BipeLinkEvent" using kotlinx.serialization. The descriptor sets the
 * field order id, provider, change, at, and marks every field as required. childSerializers
 * supplies the serializer for each position, and deserialize and serialize use those same
 * serializers. deserialize accepts the fields in whatever order the input gives them and records
 * each one in a bit flag, while serialize always writes all four in index order. The file-level
 * Suppress lets this file use internal kotlinx.serialization members such as GeneratedSerializer
 * and PluginGeneratedSerialDescriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account2

import java.time.Instant

object LinkEventSerializer : kotlinx.serialization.internal.GeneratedSerializer<app.account2.BipeLinkEvent> {
  /**
   * The order of addElement calls sets indices 0 to 3, which the when branches and the encode
   * calls rely on; false marks each field as not optional.
   */
  override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
      kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("chat.bipe.shared.account.BipeLinkEvent", this, 4).apply {
        addElement("id", false)
        addElement("provider", false)
        addElement("change", false)
        addElement("at", false)
      }
  /**
   * Each array position must match its descriptor index; entries 1 and 2 are read through .value
   * from BipeLinkEvent.childSerializers, the same objects used when decoding and encoding.
   */
  override fun childSerializers(): kotlin.Array<kotlinx.serialization.KSerializer<*>> =
      arrayOf(
          kotlinx.serialization.internal.StringSerializer,
          app.account2.BipeLinkEvent.childSerializers[1].value,
          app.account2.BipeLinkEvent.childSerializers[2].value,
          app.api.model.InstantSerializer,
      )

  override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): app.account2.BipeLinkEvent {
    val desc: kotlinx.serialization.descriptors.SerialDescriptor = descriptor
    var flag: Int = 0
    var linkId: String? = null
    var provider: app.account2.LinkProvider? = null
    var change: app.account2.LinkChange? = null
    var `at`: Instant? = null
    val input: kotlinx.serialization.encoding.CompositeDecoder = decoder.beginStructure(desc)
    loop@ while(true) {
      // Returns the index of the next field found in the input, or -1 when no fields remain; an
      // index outside 0 to 3 ends in UnknownFieldException.
      val index = input.decodeElementIndex(desc)
      when(index) {
        0 -> {
          linkId = input.decodeStringElement(desc, 0)
          // Each field sets its own bit: id 0x1, provider 0x2, change 0x4, at 0x8, so a complete
          // input yields 0xF.
          flag = flag or 0x1
        }
        1 -> {
          // The current value is passed in, so a field that appears twice is decoded with the
          // earlier result at hand.
          provider = input.decodeSerializableElement(desc, 1, app.account2.BipeLinkEvent.childSerializers[1].value as kotlinx.serialization.DeserializationStrategy<app.account2.LinkProvider>, provider)
          flag = flag or 0x2
        }
        2 -> {
          change = input.decodeSerializableElement(desc, 2, app.account2.BipeLinkEvent.childSerializers[2].value as kotlinx.serialization.DeserializationStrategy<app.account2.LinkChange>, change)
          flag = flag or 0x4
        }
        3 -> {
          `at` = input.decodeSerializableElement(desc, 3, app.api.model.InstantSerializer, `at`)
          flag = flag or 0x8
        }
        -1 -> break@loop
        else -> throw kotlinx.serialization.UnknownFieldException(index)
      }
    }
    input.endStructure(desc)
    // Any element absent from the input leaves its flag bit unset and is reported as a
    // missing-field error before the values are used.
    if (0xF != (0xF and flag)) kotlinx.serialization.internal.throwMissingFieldException(flag, 0xF, desc)
    // This line is reached only when flag is 0xF, so each !! sees a decoded value; an input
    // without "at" leaves flag at 0x7 and stops at the check above.
    return app.account2.BipeLinkEvent(linkId!!, provider!!, change!!, `at`!!)
  }

  /**
   * Every field is written with no default check, which matches a descriptor that marks none of
   * them optional.
   */
  override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: app.account2.BipeLinkEvent) {
    val desc: kotlinx.serialization.descriptors.SerialDescriptor = descriptor
    val output: kotlinx.serialization.encoding.CompositeEncoder = encoder.beginStructure(desc)
    output.encodeStringElement(desc, 0, value.id)
    output.encodeSerializableElement(desc, 1, app.account2.BipeLinkEvent.childSerializers[1].value, value.provider)
    output.encodeSerializableElement(desc, 2, app.account2.BipeLinkEvent.childSerializers[2].value, value.change)
    output.encodeSerializableElement(desc, 3, app.api.model.InstantSerializer, value.`at`)
    output.endStructure(desc)
  }
}
