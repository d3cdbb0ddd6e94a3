/*
 * Reads and writes a BipeBusinessClaim by hand, with status as its only required element and six
 * optional ones: two lists and four nullable values. deserialize gathers elements into local
 * variables in whatever order the input gives them, then builds the claim, putting empty lists or
 * null in place of absent optional elements. serialize leaves out each optional element that
 * equals that default unless the format asks for defaults, so an encoded claim reads back
 * unchanged. Both list serializers come from the lazy slots 1 and 6 of
 * BipeBusinessClaim.serializers, fetched on each call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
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
object BipeBusinessClaimSerializer : GeneratedSerializer<BipeBusinessClaim> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeBusinessClaim", this, 7).apply {
            addElement("status", isOptional = false)
            addElement("domains", isOptional = true)
            addElement("cnpj", isOptional = true)
            addElement("reason", isOptional = true)
            addElement("registry", isOptional = true)
            addElement("challenge", isOptional = true)
            addElement("reserved_names", isOptional = true)
        }

    /**
     * Entries follow element indices 0 to 6, and slots 2 to 5 are wrapped in nullable to match the
     * nullable decode and encode calls below.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val s = BipeBusinessClaim.serializers
        return arrayOf(
            String.serializer(),
            s[1].value,
            String.serializer().nullable,
            String.serializer().nullable,
            BipeCnpjRegistryRecordSerializer.nullable,
            String.serializer().nullable,
            s[6].value,
        )
    }

    override fun deserialize(decoder: Decoder): BipeBusinessClaim {
        var status: String? = null
        var domains: List<BipeBusinessDomain>? = null
        var cnpj: String? = null
        var reason: String? = null
        var registry: BipeCnpjRegistryRecord? = null
        var challenge: String? = null
        var reservedNames: List<String>? = null
        val s = BipeBusinessClaim.serializers
        // decodeStructure ends the structure after the block, so the missing-status check below
        // runs only once the whole object has been read.
        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> status = decodeStringElement(descriptor, 0)
                    // The value read so far is passed back in, and the cast gives the result the
                    // list type the local variable needs.
                    1 -> domains = decodeSerializableElement(descriptor, 1, s[1].value, domains) as List<BipeBusinessDomain>?
                    2 -> cnpj = decodeNullableSerializableElement(descriptor, 2, String.serializer(), cnpj)
                    3 -> reason = decodeNullableSerializableElement(descriptor, 3, String.serializer(), reason)
                    4 -> registry = decodeNullableSerializableElement(descriptor, 4, BipeCnpjRegistryRecordSerializer, registry)
                    5 -> challenge = decodeNullableSerializableElement(descriptor, 5, String.serializer(), challenge)
                    6 -> reservedNames = decodeSerializableElement(descriptor, 6, s[6].value, reservedNames) as List<String>?
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Only a missing status fails. For example, input holding just status gives a claim with
        // empty domains and reservedNames and null cnpj, reason, registry and challenge.
        return BipeBusinessClaim(
            status ?: throw MissingFieldException("status", descriptor.serialName),
            domains ?: emptyList(),
            cnpj,
            reason,
            registry,
            challenge,
            reservedNames ?: emptyList(),
        )
    }

    override fun serialize(encoder: Encoder, value: BipeBusinessClaim) {
        val s = BipeBusinessClaim.serializers
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.status)
            // shouldEncodeElementDefault lets the format force defaults out. Otherwise an empty
            // domains list is skipped, which loses nothing because deserialize turns an absent
            // element back into an empty list.
            if (shouldEncodeElementDefault(descriptor, 1) || value.domains != emptyList<BipeBusinessDomain>()) {
                encodeSerializableElement(descriptor, 1, s[1].value, value.domains)
            }
            // The same rule holds for the nullable elements 2 to 5: a null is written only when
            // the format asks for defaults.
            if (shouldEncodeElementDefault(descriptor, 2) || value.cnpj != null) {
                encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.cnpj)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.reason != null) {
                encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.reason)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.registry != null) {
                encodeNullableSerializableElement(descriptor, 4, BipeCnpjRegistryRecordSerializer, value.registry)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.challenge != null) {
                encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.challenge)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.reservedNames != emptyList<String>()) {
                encodeSerializableElement(descriptor, 6, s[6].value, value.reservedNames)
            }
        }
    }
}
