/*
 * Serializer for BipeQuoteVersion under the serial name chat.bipe.shared.api.BipeQuoteVersion,
 * with seven indexed elements. The serializer for the lines element comes from slot 3 of
 * BipeQuoteVersion.serializers. The descriptor, childSerializers, deserialize and serialize all
 * read that same slot, so they agree on it. deserialize loops over the indices the decoder
 * reports, records each one in a bit mask, and passes the mask and the collected values to the
 * BipeQuoteVersion constructor. serialize writes every element in index order and leaves out
 * visit_service_id only when it is null and the format does not ask for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object BipeQuoteVersionSerializer : GeneratedSerializer<BipeQuoteVersion> {
	override val descriptor: SerialDescriptor
	init {
		descriptor = buildClassSerialDescriptor("chat.bipe.shared.api.BipeQuoteVersion") {
			element("version", Int.serializer().descriptor)
			element("created_at", String.serializer().descriptor)
			element("valid_until", String.serializer().descriptor)
			// Building the descriptor calls .value on slot 3, so the first use of this object
			// forces that entry.
			element("lines", BipeQuoteVersion.serializers[3].value.descriptor)
			element("total_amount_cents", Long.serializer().descriptor)
			element("currency", String.serializer().descriptor)
			// visit_service_id is the only optional element; the other six are not marked
			// optional.
			element("visit_service_id", String.serializer().nullable.descriptor, isOptional = true)
		}
	}
	override fun childSerializers(): Array<KSerializer<*>> {
		val kSerializerArr = BipeQuoteVersion.serializers
		return arrayOf<KSerializer<*>>(
			Int.serializer(),
			String.serializer(),
			String.serializer(),
			kSerializerArr[3].value,
			Long.serializer(),
			String.serializer(),
			String.serializer().nullable)
	}
	override fun deserialize(decoder: Decoder): BipeQuoteVersion {
		val desc = descriptor
		val beginStructure = decoder.beginStructure(desc)
		val kSerializerArr = BipeQuoteVersion.serializers
		var version: Int
		var createdAt: String?
		var validUntil: String?
		var lines: List<BipeCommerceLine>?
		var currency: String?
		var visitServiceId: String?
		var loop = true
		// Bit mask of the elements that were read
		var j = 0
		// Elements that are never read stay at these values: 0 for version and total, and null for
		// the strings and lines.
		version = 0
		createdAt = null
		validUntil = null
		lines = null
		var totalAmountCents = 0L
		currency = null
		visitServiceId = null
		while (loop) {
			when (val decodeElementIndex = beginStructure.decodeElementIndex(desc)) {
				-1 -> {
					loop = false
				}
				0 -> {
					version = beginStructure.decodeIntElement(desc, 0)
					j = j or 1
				}
				1 -> {
					createdAt = beginStructure.decodeStringElement(desc, 1)
					j = j or 2
				}
				2 -> {
					validUntil = beginStructure.decodeStringElement(desc, 2)
					j = j or 4
				}
				3 -> {
					// The previous lines value is handed back to the decoder, and the untyped
					// result is cast to List<BipeCommerceLine>?.
					lines = beginStructure.decodeSerializableElement<Any?>(desc, 3, kSerializerArr[3].value, lines) as List<BipeCommerceLine>?
					j = j or 8
				}
				4 -> {
					totalAmountCents = beginStructure.decodeLongElement(desc, 4)
					j = j or 16
				}
				5 -> {
					currency = beginStructure.decodeStringElement(desc, 5)
					j = j or 32
				}
				6 -> {
					visitServiceId = beginStructure.decodeNullableSerializableElement<Any>(desc, 6, String.serializer(), visitServiceId) as String?
					j = j or 64
				}
				else -> throw UnknownFieldException(decodeElementIndex)
			}
		}
		beginStructure.endStructure(desc)
		// Example: every element except visit_service_id gives j = 1|2|4|8|16|32 = 63; all seven
		// elements give 127.
		return BipeQuoteVersion(j, version, createdAt, validUntil, lines, totalAmountCents, currency, visitServiceId)
	}
	override fun serialize(encoder: Encoder, value: BipeQuoteVersion) {
		val desc = descriptor
		val beginStructure = encoder.beginStructure(desc)
		val kSerializerArr = BipeQuoteVersion.serializers
		beginStructure.encodeIntElement(desc, 0, value.version)
		beginStructure.encodeStringElement(desc, 1, value.createdAt)
		beginStructure.encodeStringElement(desc, 2, value.validUntil)
		// The cast to KSerializer<Any?> lets the untyped slot-3 serializer accept value.lines.
		beginStructure.encodeSerializableElement(desc, 3, kSerializerArr[3].value as KSerializer<Any?>, value.lines)
		beginStructure.encodeLongElement(desc, 4, value.totalAmountCents)
		beginStructure.encodeStringElement(desc, 5, value.currency)
		// A null visit_service_id is written only when the format asks to encode defaults.
		if (beginStructure.shouldEncodeElementDefault(desc, 6) || value.visitServiceId != null) {
			beginStructure.encodeNullableSerializableElement(desc, 6, String.serializer(), value.visitServiceId)
		}
		beginStructure.endStructure(desc)
	}
}
