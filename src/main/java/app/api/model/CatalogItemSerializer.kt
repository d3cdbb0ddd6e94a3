/*
 * Serializer for CatalogItem that reads and writes its 14 fields by element index. The descriptor
 * fixes each field's wire name, its index and whether it may be absent. deserialize takes elements
 * in whatever order the decoder reports them and records each index in a bitmask, then rejects
 * input that lacks a required field. serialize writes required fields every time and writes
 * optional ones only when set or when the format asks for defaults. childSerializers must list the
 * same 14 serializers in descriptor order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.ExperimentalSerializationApi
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object CatalogItemSerializer : GeneratedSerializer<CatalogItem> {
    /**
     * Element order here is the index contract for every when branch, the bitmask and
     * childSerializers; a true flag marks an element that may be missing from input. Inserting a
     * field mid-list shifts every later index and breaks the 0xCF mask.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeCatalogItem", this, 14).apply {
        addElement("id", false)
        addElement("kind", false)
        addElement("name", false)
        addElement("price", false)
        addElement("description", true)
        addElement("category", true)
        addElement("active", false)
        addElement("sort", false)
        addElement("sold_out_today", true)
        addElement("duration_minutes", true)
        addElement("buffer_before_minutes", true)
        addElement("buffer_after_minutes", true)
        addElement("agenda_ids", true)
        addElement("photo", true)
    }

    /**
     * Each local starts at the value kept when its optional key is absent, such as null for
     * description or false for sold_out_today.
     */
    override fun deserialize(decoder: Decoder): CatalogItem {
        val dec = decoder.beginStructure(descriptor)
        var seen = 0
        var id: String? = null; var kind: String? = null; var name: String? = null; var price: BipeCatalogPrice? = null
        var description: String? = null; var cat: String? = null; var act = false; var sort = 0
        var sold = false; var dur: Int? = null; var bb: Int? = null; var ba: Int? = null
        var agendas: List<String>? = null; var photo: String? = null
        while (true) {
            // decodeElementIndex returns the index of the next present element, or -1 once the
            // object ends.
            val i = dec.decodeElementIndex(descriptor)
            when (i) {
                0 -> id = dec.decodeStringElement(descriptor, 0)
                1 -> kind = dec.decodeStringElement(descriptor, 1)
                2 -> name = dec.decodeStringElement(descriptor, 2)
                3 -> price = dec.decodeSerializableElement(descriptor, 3, BipeCatalogPriceSerializer, price)
                4 -> description = dec.decodeNullableSerializableElement(descriptor, 4, String.serializer(), description)
                5 -> cat = dec.decodeNullableSerializableElement(descriptor, 5, String.serializer(), cat)
                6 -> act = dec.decodeBooleanElement(descriptor, 6)
                7 -> sort = dec.decodeIntElement(descriptor, 7)
                8 -> sold = dec.decodeBooleanElement(descriptor, 8)
                9 -> dur = dec.decodeNullableSerializableElement(descriptor, 9, Int.serializer(), dur)
                10 -> bb = dec.decodeNullableSerializableElement(descriptor, 10, Int.serializer(), bb)
                11 -> ba = dec.decodeNullableSerializableElement(descriptor, 11, Int.serializer(), ba)
                // The list serializer comes from CatalogItem.serializers[12] and is cast unchecked
                // to KSerializer<List<String>>; serialize and childSerializers read the same slot.
                12 -> agendas = dec.decodeNullableSerializableElement(descriptor, 12, CatalogItem.serializers[12].value as KSerializer<List<String>>, agendas)
                13 -> photo = dec.decodeNullableSerializableElement(descriptor, 13, String.serializer(), photo)
                -1 -> break
                else -> throw UnknownFieldException(i)
            }
            // Remember which fields were present for the required-field check
            seen = seen or (1 shl i)
        }
        // The required-field check runs only after the decoder has finished the whole object.
        dec.endStructure(descriptor)
        // id, kind, name, price, active and sort are required
        if (seen and 0xCF != 0xCF) throwMissingFieldException(seen, 0xCF, descriptor)
        // The !! unwraps cannot fail here, because the mask check proved that id, kind, name and
        // price were decoded; act and sort are likewise backed by bits 6 and 7.
        return CatalogItem(id!!, kind!!, name!!, price!!, description, cat, act, sort, sold, dur, bb, ba, agendas, photo)
    }

    /**
     * Elements 0-3, 6 and 7 are written every time. Each optional element is written only when it
     * differs from its absent value or when shouldEncodeElementDefault asks for defaults.
     */
    override fun serialize(encoder: Encoder, value: CatalogItem) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.id)
        enc.encodeStringElement(descriptor, 1, value.kind)
        enc.encodeStringElement(descriptor, 2, value.name)
        enc.encodeSerializableElement(descriptor, 3, BipeCatalogPriceSerializer, value.price)
        if (enc.shouldEncodeElementDefault(descriptor, 4) || value.description != null) enc.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.description)
        if (enc.shouldEncodeElementDefault(descriptor, 5) || value.category != null) enc.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.category)
        enc.encodeBooleanElement(descriptor, 6, value.active)
        enc.encodeIntElement(descriptor, 7, value.sort)
        // soldOutToday is skipped when false, which matches the false a reader keeps when the key
        // is absent.
        if (enc.shouldEncodeElementDefault(descriptor, 8) || value.soldOutToday) enc.encodeBooleanElement(descriptor, 8, value.soldOutToday)
        if (enc.shouldEncodeElementDefault(descriptor, 9) || value.durationMinutes != null) enc.encodeNullableSerializableElement(descriptor, 9, Int.serializer(), value.durationMinutes)
        if (enc.shouldEncodeElementDefault(descriptor, 10) || value.bufferBeforeMinutes != null) enc.encodeNullableSerializableElement(descriptor, 10, Int.serializer(), value.bufferBeforeMinutes)
        if (enc.shouldEncodeElementDefault(descriptor, 11) || value.bufferAfterMinutes != null) enc.encodeNullableSerializableElement(descriptor, 11, Int.serializer(), value.bufferAfterMinutes)
        if (enc.shouldEncodeElementDefault(descriptor, 12) || value.agendaIds != null) enc.encodeNullableSerializableElement(descriptor, 12, CatalogItem.serializers[12].value as KSerializer<List<String>>, value.agendaIds)
        if (enc.shouldEncodeElementDefault(descriptor, 13) || value.photo != null) enc.encodeNullableSerializableElement(descriptor, 13, String.serializer(), value.photo)
        enc.endStructure(descriptor)
    }

    /**
     * Returns the serializers in descriptor index order, with nullable wrapping on exactly the
     * slots that deserialize and serialize treat as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val s = CatalogItem.serializers
        return arrayOf(String.serializer(), String.serializer(), String.serializer(), BipeCatalogPriceSerializer, String.serializer().nullable, String.serializer().nullable, Boolean.serializer(), Int.serializer(), Boolean.serializer(), Int.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable, (s[12].value as KSerializer<List<String>>).nullable, String.serializer().nullable)
    }
}
