/*
 * Converts BadgePayload to and from any kotlinx.serialization format by hand, using 21 claim keys
 * that the descriptor lays out in a fixed index order. deserialize reads keys in whatever order
 * the decoder yields them, stores each one in a local by index, and builds the payload once the
 * structure ends. serialize writes the same indices in ascending order. The lvl and method
 * serializers come from slots 1 and 10 of BadgePayload.serializers; all other fields use the
 * built-in String, Long and JsonElement serializers. The descriptor, childSerializers, deserialize
 * and serialize all depend on one index numbering, so any element added or moved must be changed
 * in all four places.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.dalbera.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonElement

/**
 * Serializer for [BadgePayload]; the element names are its short claim keys.
 */
@OptIn(InternalSerializationApi::class)
internal object BadgePayloadSerializer : GeneratedSerializer<BadgePayload> {

    /**
     * Element names are the wire keys, and the Boolean marks a key as optional; sub, lvl, name,
     * iat and exp are the five required keys. Some keys differ from their property names: domains
     * feeds domainsField, iss feeds issuer, and snake_case keys such as legal_name feed camelCase
     * properties.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.BadgePayload", this, 21).apply {
            addElement("sub", false)
            addElement("lvl", false)
            addElement("name", false)
            addElement("cnpj", true)
            addElement("msk", true)
            addElement("mark", true)
            addElement("brand", true)
            addElement("label", true)
            addElement("legal_name", true)
            addElement("trade_name", true)
            addElement("method", true)
            addElement("checked_month", true)
            addElement("cvm", true)
            addElement("domains", true)
            addElement("iat", false)
            addElement("exp", false)
            addElement("iss", true)
            addElement("country", true)
            addElement("scheme", true)
            addElement("assurance", true)
            addElement("org_id", true)
        }

    /**
     * Returns one serializer per element in descriptor order, so position i here must match the
     * serializer used for index i in deserialize and serialize. Every optional key except iss is
     * wrapped in nullable; iss stays a non-null String.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // Slot entries are dereferenced with !!, so a null entry in slot 1 or 10 throws
        // NullPointerException before any element is handled.
        val lvl = BadgePayload.serializers[1]!!.value
        val method = BadgePayload.serializers[10]!!.value
        return arrayOf(
            String.serializer(), // sub
            lvl,                 // lvl
            String.serializer(), // name
            String.serializer().nullable,      // cnpj
            String.serializer().nullable,      // msk
            String.serializer().nullable,      // mark
            String.serializer().nullable,      // brand
            String.serializer().nullable,      // label
            String.serializer().nullable,      // legal_name
            String.serializer().nullable,      // trade_name
            (method as KSerializer<DraftEntry>).nullable, // method
            String.serializer().nullable,      // checked_month
            JsonElement.serializer().nullable, // cvm
            JsonElement.serializer().nullable, // domains
            Long.serializer(),   // iat
            Long.serializer(),   // exp
            String.serializer(), // iss
            String.serializer().nullable,      // country
            String.serializer().nullable,      // scheme
            String.serializer().nullable,      // assurance
            String.serializer().nullable,      // org_id
        )
    }

    /**
     * Asks the decoder for the next element index until DECODE_DONE, so keys may arrive in any
     * order. For the string and long keys, a key that appears twice keeps the value from its last
     * occurrence, because each branch simply reassigns its local.
     */
    override fun deserialize(decoder: Decoder): BadgePayload {
        val input = decoder.beginStructure(descriptor)
        val serializers = BadgePayload.serializers
        // A null local means its key has not been seen yet; only iat, exp and iss start from
        // non-null values.
        var sub: String? = null
        var lvl: AccountType? = null
        var name: String? = null
        var cnpj: String? = null
        var msk: String? = null
        var mark: String? = null
        var brand: String? = null
        var label: String? = null
        var legalName: String? = null
        var tradeName: String? = null
        var method: DraftEntry? = null
        var checkedMonth: String? = null
        var cvm: JsonElement? = null
        var domains: JsonElement? = null
        var iat = 0L
        var exp = 0L
        // Starts at "chatapp", the same value serialize leaves out by default. A payload with
        // issuer "chatapp" is therefore written without iss and reads back with issuer "chatapp".
        var iss = "chatapp"
        var country: String? = null
        var scheme: String? = null
        var assurance: String? = null
        var orgId: String? = null
        loop@ while (true) {
            // Any index other than DECODE_DONE or 0 to 20 reaches the else branch and ends
            // decoding with UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> sub = input.decodeStringElement(descriptor, 0)
                // Unlike the optional fields, lvl is read with decodeSerializableElement rather
                // than its nullable variant, using the serializer from slot 1.
                1 -> lvl = input.decodeSerializableElement(descriptor, 1, serializers[1]!!.value as KSerializer<AccountType?>, lvl)
                2 -> name = input.decodeStringElement(descriptor, 2)
                3 -> cnpj = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), cnpj)
                4 -> msk = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), msk)
                5 -> mark = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), mark)
                6 -> brand = input.decodeNullableSerializableElement(descriptor, 6, String.serializer(), brand)
                7 -> label = input.decodeNullableSerializableElement(descriptor, 7, String.serializer(), label)
                8 -> legalName = input.decodeNullableSerializableElement(descriptor, 8, String.serializer(), legalName)
                9 -> tradeName = input.decodeNullableSerializableElement(descriptor, 9, String.serializer(), tradeName)
                // When method is null in the input, decodeNullableSerializableElement returns null
                // without calling the slot 10 serializer.
                10 -> method = input.decodeNullableSerializableElement(descriptor, 10, serializers[10]!!.value as KSerializer<DraftEntry>, method)
                11 -> checkedMonth = input.decodeNullableSerializableElement(
                    descriptor,
                    11,
                    String.serializer(),
                    checkedMonth,
                )
                // cvm and domains are kept as raw JsonElement trees, so any JSON shape is
                // accepted. JsonElement's serializer works only with the Json format, which ties
                // these two keys to Json.
                12 -> cvm = input.decodeNullableSerializableElement(descriptor, 12, JsonElement.serializer(), cvm)
                13 -> domains = input.decodeNullableSerializableElement(descriptor, 13, JsonElement.serializer(), domains)
                14 -> iat = input.decodeLongElement(descriptor, 14)
                15 -> exp = input.decodeLongElement(descriptor, 15)
                16 -> iss = input.decodeStringElement(descriptor, 16)
                17 -> country = input.decodeNullableSerializableElement(descriptor, 17, String.serializer(), country)
                18 -> scheme = input.decodeNullableSerializableElement(descriptor, 18, String.serializer(), scheme)
                19 -> assurance = input.decodeNullableSerializableElement(descriptor, 19, String.serializer(), assurance)
                20 -> orgId = input.decodeNullableSerializableElement(descriptor, 20, String.serializer(), orgId)
                else -> throw UnknownFieldException(index)
            }
        }
        // Closes the structure opened by beginStructure once DECODE_DONE arrives, before the
        // payload is built.
        input.endStructure(descriptor)
        // The !! on sub, lvl and name is the only presence check, so input missing any of them
        // fails here with NullPointerException rather than a missing-field error.
        return BadgePayload(
            sub = sub!!,
            lvl = lvl!!,
            name = name!!,
            cnpj = cnpj,
            msk = msk,
            mark = mark,
            brand = brand,
            label = label,
            legalName = legalName,
            tradeName = tradeName,
            method = method,
            checkedMonth = checkedMonth,
            cvm = cvm,
            domainsField = domains,
            iat = iat,
            exp = exp,
            issuer = iss,
            country = country,
            scheme = scheme,
            assurance = assurance,
            orgId = orgId,
        )
    }

    /**
     * Always writes sub, lvl, name, iat and exp. Every other key is written only when it differs
     * from its default (non-null, or an iss other than "chatapp"), or when the encoder's
     * shouldEncodeElementDefault asks for defaults, as Json does with encodeDefaults enabled. For
     * example, with default Json settings a payload whose cnpj is null and whose issuer is
     * "chatapp" produces neither a cnpj nor an iss key.
     */
    override fun serialize(encoder: Encoder, value: BadgePayload) {
        val output = encoder.beginStructure(descriptor)
        // Uses the same slots as childSerializers, cast to non-null types;
        // encodeNullableSerializableElement itself handles a null method.
        val lvl = BadgePayload.serializers[1]!!.value as KSerializer<AccountType>
        val method = BadgePayload.serializers[10]!!.value as KSerializer<DraftEntry>
        output.encodeStringElement(descriptor, 0, value.sub)
        output.encodeSerializableElement(descriptor, 1, lvl, value.lvl)
        output.encodeStringElement(descriptor, 2, value.name)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.cnpj != null) {
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.cnpj)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.msk != null) {
            output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.msk)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.mark != null) {
            output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.mark)
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.brand != null) {
            output.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.brand)
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.label != null) {
            output.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.label)
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.legalName != null) {
            output.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.legalName)
        }
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.tradeName != null) {
            output.encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.tradeName)
        }
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.method != null) {
            output.encodeNullableSerializableElement(descriptor, 10, method, value.method)
        }
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.checkedMonth != null) {
            output.encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.checkedMonth)
        }
        if (output.shouldEncodeElementDefault(descriptor, 12) || value.cvm != null) {
            output.encodeNullableSerializableElement(descriptor, 12, JsonElement.serializer(), value.cvm)
        }
        // The domainsField property is written under the key domains.
        if (output.shouldEncodeElementDefault(descriptor, 13) || value.domainsField != null) {
            output.encodeNullableSerializableElement(descriptor, 13, JsonElement.serializer(), value.domainsField)
        }
        output.encodeLongElement(descriptor, 14, value.iat)
        output.encodeLongElement(descriptor, 15, value.exp)
        // Compared against the same literal that deserialize starts from. Changing one without the
        // other would make an omitted iss read back as a different issuer.
        if (output.shouldEncodeElementDefault(descriptor, 16) || value.issuer != "chatapp") {
            output.encodeStringElement(descriptor, 16, value.issuer)
        }
        if (output.shouldEncodeElementDefault(descriptor, 17) || value.country != null) {
            output.encodeNullableSerializableElement(descriptor, 17, String.serializer(), value.country)
        }
        if (output.shouldEncodeElementDefault(descriptor, 18) || value.scheme != null) {
            output.encodeNullableSerializableElement(descriptor, 18, String.serializer(), value.scheme)
        }
        if (output.shouldEncodeElementDefault(descriptor, 19) || value.assurance != null) {
            output.encodeNullableSerializableElement(descriptor, 19, String.serializer(), value.assurance)
        }
        if (output.shouldEncodeElementDefault(descriptor, 20) || value.orgId != null) {
            output.encodeNullableSerializableElement(descriptor, 20, String.serializer(), value.orgId)
        }
        output.endStructure(descriptor)
    }
}
