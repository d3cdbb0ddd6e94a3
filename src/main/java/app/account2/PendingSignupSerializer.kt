/*
 * Converts PendingSignup to and from a structure with a required string "key" and an optional
 * nullable string "pin". The pin is held in the PendingSignup property named token. Decoding reads
 * the fields in input order and flags each one it sees, but only key is checked for presence.
 * Encoding always writes key and writes pin only when it is non-null or the format asks for
 * defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account2

import kotlinx.serialization.builtins.nullable

object PendingSignupSerializer : kotlinx.serialization.internal.GeneratedSerializer<app.account2.PendingSignup> {
  override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
      kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("chat.bipe.shared.account.BipePendingSignup", this, 2).apply {
        addElement("key", false)
        // Because pin is optional, leaving it out of the input raises no error.
        addElement("pin", isOptional = true)
      }
  override fun childSerializers(): kotlin.Array<kotlinx.serialization.KSerializer<*>> =
      arrayOf(
          kotlinx.serialization.internal.StringSerializer,
          kotlinx.serialization.internal.StringSerializer.nullable,
      )

  override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): app.account2.PendingSignup {
    val desc: kotlinx.serialization.descriptors.SerialDescriptor = descriptor
    var flag: Int = 0
    var key: String? = null
    var token: String? = null
    val input: kotlinx.serialization.encoding.CompositeDecoder = decoder.beginStructure(desc)
    loop@ while(true) {
      val index = input.decodeElementIndex(desc)
      when(index) {
        0 -> {
          key = input.decodeStringElement(desc, 0)
          flag = flag or 0x1
        }
        1 -> {
          // Both an explicit null and a string are accepted here; bit 0x2 is set in either case,
          // but the check below looks only at 0x1.
          token = input.decodeNullableSerializableElement(desc, 1, kotlinx.serialization.internal.StringSerializer, token)
          flag = flag or 0x2
        }
        -1 -> break@loop
        else -> throw kotlinx.serialization.UnknownFieldException(index)
      }
    }
    input.endStructure(desc)
    // A missing key ends in a missing-field error before the !! is reached. An
    // absent pin stays null.
    if ((flag and 0x1) != 0x1) kotlinx.serialization.internal.throwMissingFieldException(flag, 0x1, desc)
    return app.account2.PendingSignup(key!!, token)
  }

  override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: app.account2.PendingSignup) {
    val desc: kotlinx.serialization.descriptors.SerialDescriptor = descriptor
    val output: kotlinx.serialization.encoding.CompositeEncoder = encoder.beginStructure(desc)
    output.encodeStringElement(desc, 0, value.key)
    // With token null and shouldEncodeElementDefault false, pin is left out; decoding that output
    // gives token null again, so the round trip holds.
    if(output.shouldEncodeElementDefault(desc, 1) || value.token != null)
      output.encodeNullableSerializableElement(desc, 1, kotlinx.serialization.internal.StringSerializer, value.token)
    output.endStructure(desc)
  }
}
