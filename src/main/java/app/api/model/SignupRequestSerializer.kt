/*
 * Converts SignupRequest to and from a structure of nine optional, nullable elements: seven
 * strings, an attestation and one more string. deserialize records each element it reads as one
 * bit of seen1 and hands the mask and all nine values to SignupRequest's internal constructor.
 * serialize writes an element only when it is non-null or the format asks for defaults. As a
 * result, a null field usually leaves no key behind, and its bit stays clear when the structure is
 * read back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.api.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object SignupRequestSerializer : GeneratedSerializer<SignupRequest> {

  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeSignupRequest", this, 9).apply {
      // Every element is marked optional with true, so input may omit any of them. The descriptor
      // order fixes each element's index and its bit in seen1.
      addElement("invite_code", true)
      addElement("email", true)
      addElement("pin", true)
      addElement("lang", true)
      addElement("display_name", true)
      addElement("signup_key", true)
      addElement("terms_version", true)
      addElement("attestation", true)
      addElement("account_type", true)
    }

  /**
   * The order must match the descriptor's. Slot 7 is the only entry that is not a string
   * serializer.
   */
  override fun childSerializers(): Array<KSerializer<out Any?>> =
    arrayOf(
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      BipeAttestationSerializer.nullable,
      StringSerializer.nullable
    )

  /**
   * Elements may arrive in any order. The loop runs until decodeElementIndex reports DECODE_DONE,
   * and an index outside 0 to 8 throws UnknownFieldException.
   */
  override fun deserialize(decoder: Decoder): SignupRequest {
    val decoder2 = decoder.beginStructure(descriptor)
    // Each field starts null, so an element the input omits reaches the constructor as null with
    // its bit clear.
    var field1: String? = null
    var field2: String? = null
    var field3: String? = null
    var field4: String? = null
    var field5: String? = null
    var field6: String? = null
    var field7: String? = null
    var field8: Attestation? = null
    var field9: String? = null
    var seen1 = 0
    var decoding = true
    while (decoding) {
      when (val index = decoder2.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> decoding = false
        0 -> {
          // The nullable decode accepts an explicit null in the input. The value read so far goes
          // back as previousValue.
          field1 = decoder2.decodeNullableSerializableElement(descriptor, 0, StringSerializer, field1)
          seen1 = seen1 or 1
        }
        1 -> {
          field2 = decoder2.decodeNullableSerializableElement(descriptor, 1, StringSerializer, field2)
          seen1 = seen1 or 2
        }
        2 -> {
          field3 = decoder2.decodeNullableSerializableElement(descriptor, 2, StringSerializer, field3)
          seen1 = seen1 or 4
        }
        3 -> {
          field4 = decoder2.decodeNullableSerializableElement(descriptor, 3, StringSerializer, field4)
          seen1 = seen1 or 8
        }
        4 -> {
          field5 = decoder2.decodeNullableSerializableElement(descriptor, 4, StringSerializer, field5)
          // From index 4 on, the bit values are written in hex: element 4 is 0x10 (16) and element
          // 8 is 0x100 (256). All nine bits together give 0x1FF, or 511.
          seen1 = seen1 or 0x10
        }
        5 -> {
          field6 = decoder2.decodeNullableSerializableElement(descriptor, 5, StringSerializer, field6)
          seen1 = seen1 or 0x20
        }
        6 -> {
          field7 = decoder2.decodeNullableSerializableElement(descriptor, 6, StringSerializer, field7)
          seen1 = seen1 or 0x40
        }
        7 -> {
          field8 = decoder2.decodeNullableSerializableElement(descriptor, 7, BipeAttestationSerializer, field8)
          seen1 = seen1 or 0x80
        }
        8 -> {
          field9 = decoder2.decodeNullableSerializableElement(descriptor, 8, StringSerializer, field9)
          seen1 = seen1 or 0x100
        }
        else -> throw UnknownFieldException(index)
      }
    }
    decoder2.endStructure(descriptor)
    // For example, input with only email and pin gives seen1 = 2 or 4 = 6, with the other seven
    // fields null.
    return SignupRequest(
      seen1, field1, field2, field3, field4, field5, field6, field7, field8, field9
    )
  }

  override fun serialize(encoder: Encoder, value: SignupRequest) {
    val composite = encoder.beginStructure(descriptor)
    // Null fields are skipped unless the format asks for defaults.
    if (composite.shouldEncodeElementDefault(descriptor, 0) || value.inviteCode != null) {
      composite.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.inviteCode)
    }
    // For example, with email null and defaults not encoded, element 1 is left out. Reading that
    // output back leaves bit 0x2 clear and email null.
    if (composite.shouldEncodeElementDefault(descriptor, 1) || value.email != null) {
      composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.email)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 2) || value.pin != null) {
      composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.pin)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 3) || value.lang != null) {
      composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.lang)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 4) || value.displayName != null) {
      composite.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.displayName)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 5) || value.signupKey != null) {
      composite.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.signupKey)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 6) || value.termsVersion != null) {
      composite.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.termsVersion)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 7) || value.attestation != null) {
      // The attestation is written as a nested structure through BipeAttestationSerializer, not as a
      // string.
      composite.encodeNullableSerializableElement(descriptor, 7, BipeAttestationSerializer, value.attestation)
    }
    // account_type is the last element. A value with every field null and no defaults encoded
    // produces an empty structure.
    if (composite.shouldEncodeElementDefault(descriptor, 8) || value.accountType != null) {
      composite.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.accountType)
    }
    // endStructure runs whether or not any element was written.
    composite.endStructure(descriptor)
  }
}
