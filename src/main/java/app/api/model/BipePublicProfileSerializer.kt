/*
 * Converts BipePublicProfile to and from a structure of six keys. The required keys are handle and
 * name strings. The optional ones are bio and photo_url as nullable strings, a socials map whose
 * serializer sits in slot 4 of BipePublicProfile.typeSerializers(), and a nullable badge handled
 * by BadgeEnvelopeSerializer. Decoding tracks the keys it meets in seen0, fills nullable holders
 * and, after closing the structure, applies fallbacks to the optional ones. Encoding writes the
 * two required keys every time, and writes each optional key only when its value differs from the
 * fallback decoding would supply or when the encoder asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.builtins.nullable
import app.dalbera.model.BadgeEnvelope
import app.dalbera.model.BadgeEnvelopeSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Generated `@Serializable` impl for [BipePublicProfile].
 */
object BipePublicProfileSerializer : GeneratedSerializer<BipePublicProfile> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipePublicProfile", this, 6).apply {
            addElement("handle", isOptional = false)
            addElement("name", isOptional = false)
            addElement("bio", isOptional = true)
            addElement("photo_url", isOptional = true)
            addElement("socials", isOptional = true)
            addElement("badge", isOptional = true)
        }

    /**
     * Order must match the addElement calls; the nullable wrappers let bio, photo_url and badge
     * accept null, while socials is taken non-nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        StringSerializer,
        StringSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
        BipePublicProfile.typeSerializers()[4].value,
        BadgeEnvelopeSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): BipePublicProfile {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var index0: String? = null
        // Sized to the six elements; slots 0 and 1 are set but never read, since handle and name
        // are checked for null instead.
        val seen0 = BooleanArray(6)
        var index1: String? = null
        var index2: String? = null
        var index3: String? = null
        var index4: Map<String, String>? = null
        var index5: BadgeEnvelope? = null
        var end = false
        while (!end) {
            val idx = composite.decodeElementIndex(descriptor)
            // Any index outside 0 to 5 throws UnknownFieldException, and a repeated key overwrites
            // its holder.
            when (idx) {
                0 -> {
                    index0 = composite.decodeStringElement(descriptor, 0)
                    seen0[0] = true
                }
                1 -> {
                    index1 = composite.decodeStringElement(descriptor, 1)
                    seen0[1] = true
                }
                2 -> {
                    index2 = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, index2)
                    seen0[2] = true
                }
                3 -> {
                    index3 = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, index3)
                    seen0[3] = true
                }
                4 -> {
                    index4 = composite.decodeSerializableElement(descriptor, 4, BipePublicProfile.typeSerializers()[4].value, index4)
                    seen0[4] = true
                }
                5 -> {
                    index5 = composite.decodeNullableSerializableElement(descriptor, 5, BadgeEnvelopeSerializer, index5)
                    seen0[5] = true
                }
                DECODE_DONE -> end = true
                else -> throw UnknownFieldException(idx)
            }
        }
        composite.endStructure(descriptor)
        // Absent optional keys give null, except socials, which becomes an empty map. Once
        // seen0[4] is set, index4 is non-null because socials is decoded as a non-nullable map. An
        // absent handle or name throws MissingFieldException.
        return BipePublicProfile(
            handle = index0 ?: throw MissingFieldException("handle", descriptor.serialName),
            name = index1 ?: throw MissingFieldException("name", descriptor.serialName),
            bio = if (seen0[2]) index2 else null,
            photoUrl = if (seen0[3]) index3 else null,
            socials = if (seen0[4]) index4!! else emptyMap(),
            badge = if (seen0[5]) index5 else null,
        )
    }

    /**
     * Keys are written in element index order, handle first.
     */
    override fun serialize(encoder: Encoder, value: BipePublicProfile) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.handle)
        composite.encodeStringElement(descriptor, 1, value.name)
        // Here and for photo_url and badge below, a null value is omitted unless the encoder asks
        // for defaults, and decoding that output yields null again, matching the fallback in
        // deserialize.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.bio != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.bio)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.photoUrl != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.photoUrl)
        }
        // The test is map equality, so any empty map is left out under default settings. For
        // socials {} the key is omitted and decoding restores emptyMap(), while a map with one
        // entry is written.
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.socials != emptyMap<String, String>()) {
            composite.encodeSerializableElement(descriptor, 4, BipePublicProfile.typeSerializers()[4].value, value.socials)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.badge != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, BadgeEnvelopeSerializer, value.badge)
        }
        composite.endStructure(descriptor)
    }
}
