/*
 * Maps a MyProfile to a nine-element structure. enabled, name, bio and has_photo are required,
 * while handle, photo_url, photo_source, socials and member_since are optional. Most elements use
 * plain boolean or string serializers. socials, a map, takes its serializer from entry 7 of
 * MyProfile.childSerializers, which childSerializers, deserialize and serialize all read through
 * .value. Decoding accepts elements in any order, records each in a bit mask and passes the mask
 * with the raw values to the profile's constructor. Encoding writes the four required elements and
 * skips each optional one while it is empty, unless the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(InternalSerializationApi::class)

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object BipeMyProfileSerializer : GeneratedSerializer<MyProfile> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeMyProfile", this, 9).apply {
        addElement("enabled", isOptional = false)
        addElement("name", isOptional = false)
        addElement("bio", isOptional = false)
        addElement("has_photo", isOptional = false)
        addElement("handle", isOptional = true)
        addElement("photo_url", isOptional = true)
        addElement("photo_source", isOptional = true)
        addElement("socials", isOptional = true)
        addElement("member_since", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Only entry 7 of MyProfile.childSerializers is used, for socials. The other entries come
        // straight from the String and Boolean serializers, and index order matches the
        // descriptor.
        val lazySerializers = MyProfile.childSerializers
        val kSerializer = String.serializer()
        return arrayOf(Boolean.serializer(),
                       kSerializer,
                       kSerializer,
                       Boolean.serializer(),
                       kSerializer.nullable,
                       kSerializer.nullable,
                       kSerializer.nullable,
                       lazySerializers[7].value,
                       kSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): MyProfile {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        val lazySerializers = MyProfile.childSerializers
        // enabled and hasPhoto start false and the strings start null. These placeholders reach
        // the constructor together with a mask that shows whether each element was really read.
        var enabled = false
        var name: String? = null
        var bio: String? = null
        var hasPhoto = false
        var handle: String? = null
        var photoUrl: String? = null
        var photoSource: String? = null
        // The serializer from entry 7 is cast to KSerializer<Any?>, so the map's key and value
        // types are not checked here. The decoded value is only cast to Map<*, *>?.
        var socials: Map<*, *>? = null
        var memberSince: String? = null
        // Bit i is set once element i has been read.
        var bitMask = 0
        var reading = true
        // The loop runs until decodeElementIndex returns -1, and any index outside 0 to 8 raises
        // UnknownFieldException. A repeated key overwrites the earlier value and sets the same bit
        // again.
        while (reading) {
            val elementIndex = compositeDecoder.decodeElementIndex(descriptor)
            when (elementIndex) {
                -1 -> reading = false
                0 -> {
                    enabled = compositeDecoder.decodeBooleanElement(descriptor, 0)
                    bitMask = bitMask or 1
                }
                1 -> {
                    name = compositeDecoder.decodeStringElement(descriptor, 1)
                    bitMask = bitMask or 2
                }
                2 -> {
                    bio = compositeDecoder.decodeStringElement(descriptor, 2)
                    bitMask = bitMask or 4
                }
                3 -> {
                    hasPhoto = compositeDecoder.decodeBooleanElement(descriptor, 3)
                    bitMask = bitMask or 8
                }
                4 -> {
                    handle = compositeDecoder.decodeNullableSerializableElement(descriptor,
                                                                                4,
                                                                                String.serializer(),
                                                                                handle) as String?
                    bitMask = bitMask or 16
                }
                5 -> {
                    photoUrl = compositeDecoder.decodeNullableSerializableElement(descriptor,
                                                                                  5,
                                                                                  String.serializer(),
                                                                                  photoUrl) as String?
                    bitMask = bitMask or 32
                }
                6 -> {
                    photoSource = compositeDecoder.decodeNullableSerializableElement(descriptor,
                                                                                     6,
                                                                                     String.serializer(),
                                                                                     photoSource) as String?
                    bitMask = bitMask or 64
                }
                7 -> {
                    // socials uses decodeSerializableElement rather than the nullable variant.
                    // Whether an explicit null is accepted therefore depends on the serializer in
                    // entry 7.
                    socials = compositeDecoder.decodeSerializableElement(descriptor,
                                                                         7,
                                                                         lazySerializers[7].value as KSerializer<Any?>,
                                                                         socials) as Map<*, *>?
                    bitMask = bitMask or 128
                }
                8 -> {
                    memberSince = compositeDecoder.decodeNullableSerializableElement(descriptor,
                                                                                     8,
                                                                                     String.serializer(),
                                                                                     memberSince) as String?
                    bitMask = bitMask or 256
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Worked masks: only the four required elements give 15. Adding handle and socials gives
        // 15 + 16 + 128 = 159, and all nine elements give 511.
        return MyProfile(bitMask,
                         enabled,
                         name,
                         bio,
                         hasPhoto,
                         handle,
                         photoUrl,
                         photoSource,
                         socials,
                         memberSince)
    }

    override fun serialize(encoder: Encoder, value: MyProfile) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        val lazySerializers = MyProfile.childSerializers
        val handle = value.handle
        val memberSince = value.memberSince
        val photoSource = value.photoSource
        val photoUrl = value.photoUrl
        val socials = value.socials
        compositeEncoder.encodeBooleanElement(descriptor, 0, value.enabled)
        compositeEncoder.encodeStringElement(descriptor, 1, value.name)
        compositeEncoder.encodeStringElement(descriptor, 2, value.bio)
        compositeEncoder.encodeBooleanElement(descriptor, 3, value.hasPhoto)
        // Each optional string (handle, photo_url, photo_source and later member_since) is written
        // only when it is non-null or the encoder asks for defaults.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4)
            || handle != null
        ) compositeEncoder.encodeNullableSerializableElement(descriptor,
                                                             4,
                                                             String.serializer(),
                                                             handle)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5)
            || photoUrl != null
        ) compositeEncoder.encodeNullableSerializableElement(descriptor,
                                                             5,
                                                             String.serializer(),
                                                             photoUrl)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6)
            || photoSource != null
        ) compositeEncoder.encodeNullableSerializableElement(descriptor,
                                                             6,
                                                             String.serializer(),
                                                             photoSource)
        // socials is compared with an empty map, not with null. An empty map is left out unless
        // the encoder asks for defaults, and a map with entries is written through the serializer
        // from entry 7.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7)
            || socials != emptyMap<Any?, Any?>()
        ) compositeEncoder.encodeSerializableElement(descriptor, 7, lazySerializers[7].value as KSerializer<Any?>, socials)
        // member_since is the last element. After it, endStructure closes the object that
        // beginStructure opened.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8)
            || memberSince != null
        ) compositeEncoder.encodeNullableSerializableElement(descriptor,
                                                             8,
                                                             String.serializer(),
                                                             memberSince)
        compositeEncoder.endStructure(descriptor)
    }
}
