/*
 * Serializer for BipeCommerceLine under the serial name chat.bipe.shared.api.BipeCommerceLine. The
 * descriptor fixes five elements and their indices, and deserialize, serialize and
 * childSerializers must keep that same order. deserialize takes elements in whatever order the
 * decoder reports them and sets one mask bit for each element it sees. It then hands the mask to
 * the BipeCommerceLine constructor. serialize writes the elements in index order.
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
object BipeCommerceLineSerializer : GeneratedSerializer<BipeCommerceLine> {
	override val descriptor: SerialDescriptor
	init {
		descriptor = buildClassSerialDescriptor("chat.bipe.shared.api.BipeCommerceLine") {
			// Only item_id is marked optional in the descriptor.
			element("item_id", String.serializer().nullable.descriptor, isOptional = true)
			element("name", String.serializer().descriptor)
			element("quantity", Double.serializer().descriptor)
			element("unit_amount_cents", Long.serializer().descriptor)
			element("total_amount_cents", Long.serializer().descriptor)
		}
	}
	override fun childSerializers(): Array<KSerializer<*>> {
		return arrayOf(
			String.serializer().nullable,
			String.serializer(),
			Double.serializer(),
			Long.serializer(),
			Long.serializer())
	}
	override fun deserialize(decoder: Decoder): BipeCommerceLine {
		val desc = descriptor
		val beginStructure = decoder.beginStructure(desc)
		var obj: Any? = null
		var name: String?
		var unitAmountCents: Long
		var totalAmountCents: Long
		// Elements that never arrive keep these values: zero for quantity and both amounts, and
		// null for name. The mask tells the constructor which elements were actually read.
		var loop = true
		var quantity = 0.0
		unitAmountCents = 0
		name = null
		totalAmountCents = unitAmountCents
		// Bit mask of the elements that were read
		var i = 0
		while (loop) {
			when (val decodeElementIndex = beginStructure.decodeElementIndex(desc)) {
				-1 -> loop = false
				0 -> {
					// obj is passed back as the previous value, so the decoder sees it if item_id
					// repeats.
					obj = beginStructure.decodeNullableSerializableElement<Any>(desc, 0, String.serializer(), obj)
					i = i or 1
				}
				1 -> {
					name = beginStructure.decodeStringElement(desc, 1)
					i = i or 2
				}
				2 -> {
					quantity = beginStructure.decodeDoubleElement(desc, 2)
					i = i or 4
				}
				3 -> {
					unitAmountCents = beginStructure.decodeLongElement(desc, 3)
					i = i or 8
				}
				4 -> {
					totalAmountCents = beginStructure.decodeLongElement(desc, 4)
					i = i or 16
				}
				else -> throw UnknownFieldException(decodeElementIndex)
			}
		}
		beginStructure.endStructure(desc)
		// Example: input with name, quantity, unit_amount_cents and total_amount_cents but no
		// item_id gives i = 2|4|8|16 = 30, with bit 1 clear.
		return BipeCommerceLine(i, obj as String?, name, quantity, unitAmountCents, totalAmountCents)
	}
	override fun serialize(encoder: Encoder, value: BipeCommerceLine) {
		val desc = descriptor
		val beginStructure = encoder.beginStructure(desc)
		// A null item_id is left out unless the format asks to encode defaults, as Json does with
		// encodeDefaults.
		if (beginStructure.shouldEncodeElementDefault(desc, 0) || value.itemId != null) {
			beginStructure.encodeNullableSerializableElement(desc, 0, String.serializer(), value.itemId)
		}
		beginStructure.encodeStringElement(desc, 1, value.name)
		beginStructure.encodeDoubleElement(desc, 2, value.quantity)
		beginStructure.encodeLongElement(desc, 3, value.unitAmountCents)
		beginStructure.encodeLongElement(desc, 4, value.totalAmountCents)
		beginStructure.endStructure(desc)
	}
}
