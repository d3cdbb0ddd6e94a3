/*
 * Converts a catalog item input to and from any kotlinx.serialization format by walking a
 * twelve-element descriptor by index. The companion builds that descriptor once, with the single
 * INSTANCE as its owner. childSerializers lists the element serializers in the same index order.
 * deserialize collects elements into nullable locals in whatever order the decoder yields them,
 * then builds the item. serialize writes the five required elements unconditionally and each
 * optional one only when the format asks for defaults or the value differs from its default. The
 * file-level Suppress lets the code reach library-internal types such as GeneratedSerializer and
 * PluginGeneratedSerialDescriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

class CatalogItemInputSerializer : GeneratedSerializer<BipeCatalogItemInput> {
    /**
     * Delegates to the companion's descriptor, so every instance shares one element table.
     */
    override val descriptor: SerialDescriptor get() = Companion.descriptor

    /**
     * Entry i supplies the serializer and, through the plugin descriptor, the element descriptor
     * for index i, so this order must stay aligned with the addElement calls below. The nullable
     * wrappers mark description, category, the three minute counts and agenda_ids as accepting
     * null.
     */
    override fun childSerializers() = arrayOf<KSerializer<*>>(
        String.serializer(),
        String.serializer(),
        BipeCatalogPriceSerializer,
        String.serializer().nullable,
        String.serializer().nullable,
        Boolean.serializer(),
        Int.serializer(),
        Boolean.serializer(),
        Int.serializer().nullable,
        Int.serializer().nullable,
        Int.serializer().nullable,
        element8.nullable,
    )

    /**
     * Each element has its own nullable local. A local stays null until its index appears, and
     * that is how absence is detected after the loop.
     */
    override fun deserialize(decoder: Decoder): BipeCatalogItemInput {
        val structure = decoder.beginStructure(descriptor)
        var kind: String? = null
        var name: String? = null
        var price: BipeCatalogPrice? = null
        var description: String? = null
        var category: String? = null
        var active: Boolean? = null
        var sort: Int? = null
        var soldOutToday: Boolean? = null
        var durationMinutes: Int? = null
        var bufferBeforeMinutes: Int? = null
        var bufferAfterMinutes: Int? = null
        var agendaIds: List<String>? = null
        while (true) {
            // decodeElementIndex yields indices in input order, and -1 (DECODE_DONE) ends the
            // loop. Any index outside 0 to 11 throws UnknownFieldException. For the primitive
            // elements, a repeated index simply overwrites the earlier local.
            when (val index = structure.decodeElementIndex(descriptor)) {
                0 -> kind = structure.decodeStringElement(descriptor, 0)
                1 -> name = structure.decodeStringElement(descriptor, 1)
                2 -> price = structure.decodeSerializableElement(
                    descriptor,
                    2,
                    BipeCatalogPriceSerializer,
                    price
                )

                // description and category go through the nullable variant, so an explicit null in
                // the input is accepted and leaves the local null, the same result as an absent
                // element.
                3 -> description = structure.decodeNullableSerializableElement(
                    descriptor,
                    3,
                    String.serializer(),
                    description
                )

                4 -> category = structure.decodeNullableSerializableElement(
                    descriptor,
                    4,
                    String.serializer(),
                    category
                )

                // active, sort and sold_out_today are read with the bare primitive calls and have
                // no nullable wrapper in childSerializers, so these elements cannot carry null.
                5 -> active = structure.decodeBooleanElement(descriptor, 5)
                6 -> sort = structure.decodeIntElement(descriptor, 6)
                7 -> soldOutToday = structure.decodeBooleanElement(descriptor, 7)
                8 -> durationMinutes = structure.decodeNullableSerializableElement(
                    descriptor,
                    8,
                    Int.serializer(),
                    durationMinutes
                )

                9 -> bufferBeforeMinutes = structure.decodeNullableSerializableElement(
                    descriptor,
                    9,
                    Int.serializer(),
                    bufferBeforeMinutes
                )

                10 -> bufferAfterMinutes = structure.decodeNullableSerializableElement(
                    descriptor,
                    10,
                    Int.serializer(),
                    bufferAfterMinutes
                )

                11 -> agendaIds = structure.decodeNullableSerializableElement(
                    descriptor,
                    11,
                    element8,
                    agendaIds
                )

                -1 -> break
                else -> throw UnknownFieldException(index)
            }
        }
        // A missing kind, name, price, active or sort leaves its local null, so a
        // MissingFieldException naming it is thrown below. A missing sold_out_today
        // becomes false, and the other optional elements stay null.
        structure.endStructure(descriptor)
        return BipeCatalogItemInput(
            kind = kind ?: throw MissingFieldException("kind", descriptor.serialName),
            name = name ?: throw MissingFieldException("name", descriptor.serialName),
            price = price ?: throw MissingFieldException("price", descriptor.serialName),
            description = description,
            category = category,
            active = active ?: throw MissingFieldException("active", descriptor.serialName),
            sort = sort ?: throw MissingFieldException("sort", descriptor.serialName),
            soldOutToday = soldOutToday ?: false,
            durationMinutes = durationMinutes,
            bufferBeforeMinutes = bufferBeforeMinutes,
            bufferAfterMinutes = bufferAfterMinutes,
            agendaIds = agendaIds,
        )
    }

    /**
     * Elements are written in index order 0 to 11, and kind, name, price, active and sort are
     * always present in the output.
     */
    override fun serialize(
        encoder: Encoder,
        value: BipeCatalogItemInput,
    ) {
        val structure = encoder.beginStructure(descriptor)
        structure.encodeStringElement(descriptor, 0, value.kind)
        structure.encodeStringElement(descriptor, 1, value.name)
        structure.encodeSerializableElement(
            descriptor,
            2,
            BipeCatalogPriceSerializer,
            value.price
        )
        // An optional element is skipped only when shouldEncodeElementDefault is false and the
        // value equals its default. For example, a JSON format without encodeDefaults, given
        // description null and category "Drinks", writes a category key but no description key.
        if (structure.shouldEncodeElementDefault(descriptor, 3) || value.description != null) {
            structure.encodeNullableSerializableElement(
                descriptor,
                3,
                String.serializer(),
                value.description
            )
        }
        if (structure.shouldEncodeElementDefault(descriptor, 4) || value.category != null) {
            structure.encodeNullableSerializableElement(
                descriptor,
                4,
                String.serializer(),
                value.category
            )
        }
        structure.encodeBooleanElement(descriptor, 5, value.active)
        structure.encodeIntElement(descriptor, 6, value.sort)
        // The default of sold_out_today is false, so with defaults off a false value is omitted
        // and reads back as false through the ?: false in deserialize. A true value is always
        // written.
        if (structure.shouldEncodeElementDefault(descriptor, 7) || value.soldOutToday) {
            structure.encodeBooleanElement(descriptor, 7, value.soldOutToday)
        }
        if (structure.shouldEncodeElementDefault(descriptor, 8) || value.durationMinutes != null) {
            structure.encodeNullableSerializableElement(
                descriptor,
                8,
                Int.serializer(),
                value.durationMinutes
            )
        }
        if (structure.shouldEncodeElementDefault(descriptor, 9) || value.bufferBeforeMinutes != null) {
            structure.encodeNullableSerializableElement(
                descriptor,
                9,
                Int.serializer(),
                value.bufferBeforeMinutes
            )
        }
        if (structure.shouldEncodeElementDefault(descriptor, 10) || value.bufferAfterMinutes != null) {
            structure.encodeNullableSerializableElement(
                descriptor,
                10,
                Int.serializer(),
                value.bufferAfterMinutes
            )
        }
        if (structure.shouldEncodeElementDefault(descriptor, 11) || value.agendaIds != null) {
            structure.encodeNullableSerializableElement(
                descriptor,
                11,
                element8,
                value.agendaIds
            )
        }
        structure.endStructure(descriptor)
    }

    companion object {
        /**
         * INSTANCE is declared before descriptor because companion properties initialise top to
         * bottom and the descriptor constructor receives INSTANCE. In the other order it would be
         * handed null.
         */
        @JvmField val INSTANCE = CatalogItemInputSerializer()

        /** Serializer of the agenda_ids element. */
        private inline val element8 get() = BipeCatalogItemInput.serializers[11].value

        /**
         * The 12 is the element count and must equal the number of addElement calls. The boolean
         * argument marks an element optional, and this serial name is the one
         * MissingFieldException reports.
         */
        private val descriptor = PluginGeneratedSerialDescriptor(
            "chat.bipe.shared.api.BipeCatalogItemInput",
            INSTANCE,
            12
        ).also { serialDescriptor ->
            serialDescriptor.addElement("kind", false)
            serialDescriptor.addElement("name", false)
            serialDescriptor.addElement("price", false)
            serialDescriptor.addElement("description", true)
            serialDescriptor.addElement("category", true)
            serialDescriptor.addElement("active", false)
            serialDescriptor.addElement("sort", false)
            // Serial names are snake_case, so input keys must be sold_out_today, duration_minutes
            // and so on, not the Kotlin property names.
            serialDescriptor.addElement("sold_out_today", true)
            serialDescriptor.addElement("duration_minutes", true)
            serialDescriptor.addElement("buffer_before_minutes", true)
            serialDescriptor.addElement("buffer_after_minutes", true)
            serialDescriptor.addElement("agenda_ids", true)
        }
    }
}
