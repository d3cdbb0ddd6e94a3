/*
 * Converts a contact lookup response, whose only element is a required matches list, to and from a
 * kotlinx.serialization format. childSerializers, deserialize and serialize all take the list
 * serializer from entry 0 of the response type's companion serializers array, so the three always
 * agree. The companion builds a one-element descriptor owned by INSTANCE.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public class ContactLookupResponseSerializer : GeneratedSerializer<ContactLookupResponse> {
    override val descriptor: SerialDescriptor 
        get() = Companion.descriptor

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(ContactLookupResponse.serializers[0].value)

    override fun deserialize(decoder: Decoder): ContactLookupResponse {
        val dec = decoder.beginStructure(descriptor)
        // The array is fetched once before the loop, so every matches element resolves the same
        // lazy entry.
        val typeParametersSerializers = ContactLookupResponse.serializers
        var _v_matches: List<ContactLookupMatch>? = null
        while(true) {
            when(val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                // matches is required and not nullable, so an absent element makes the check below
                // throw MissingFieldException. An empty list is accepted.
                0 -> {
                    _v_matches = dec.decodeSerializableElement(descriptor, 0, typeParametersSerializers[0].value, _v_matches)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure runs before the required check, so a missing matches fails only after the
        // whole object has been consumed.
        dec.endStructure(descriptor)
        return ContactLookupResponse(
            matches = _v_matches ?: throw MissingFieldException("matches", descriptor.serialName),
        )
    }

    override fun serialize(encoder: Encoder, value: ContactLookupResponse) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeSerializableElement(descriptor, 0, ContactLookupResponse.serializers[0].value, value.matches)
        enc.endStructure(descriptor)
    }

    public companion object {
        /**
         * INSTANCE comes first because the descriptor built below receives it during companion
         * initialisation.
         */
        @JvmField public val INSTANCE = ContactLookupResponseSerializer()
        
        private val descriptor = run {
        
            val serialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.ContactLookupResponse", INSTANCE, 1)
        
            // false marks matches as required, and the serial name above is what
            // MissingFieldException names.
            serialDescriptor.addElement("matches", false)
            
            serialDescriptor
        }
    }
}
