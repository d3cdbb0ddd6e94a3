/*
 * Serializer for OrderList under chat.bipe.shared.api.OrderList, with a single element, orders,
 * whose serializer is slot 0 of OrderList.serializers. deserialize keeps reading until the decoder
 * returns -1, accepts only index 0 and throws UnknownFieldException for any other index. It passes
 * the mask and the value, cast to List<Order>?, to the OrderList constructor. serialize writes
 * orders unconditionally.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object OrderListSerializer : GeneratedSerializer<OrderList> {
	override val descriptor: SerialDescriptor
	init {
		descriptor = buildClassSerialDescriptor("chat.bipe.shared.api.OrderList") {
			element("orders", OrderList.serializers[0].value.descriptor)
		}
	}
	override fun childSerializers(): Array<KSerializer<*>> {
		return arrayOf(OrderList.serializers[0].value)
	}
	override fun deserialize(decoder: Decoder): OrderList {
		val desc = descriptor
		val beginStructure = decoder.beginStructure(desc)
		val kSerializerArr = OrderList.serializers
		var obj: Any? = null
		var loop = true
		// Bit mask of the elements that were read
		var i = 0
		while (loop) {
			val decodeElementIndex = beginStructure.decodeElementIndex(desc)
			if (decodeElementIndex == -1) {
				loop = false
			} else if (decodeElementIndex == 0) {
				// If orders appears more than once, the value read before is passed back to the
				// decoder as the previous value.
				obj = beginStructure.decodeSerializableElement<Any?>(desc, 0, kSerializerArr[0].value, obj)
				i = i or 1
			} else {
				throw UnknownFieldException(decodeElementIndex)
			}
		}
		beginStructure.endStructure(desc)
		// Input with orders gives i = 1; input without it gives i = 0 and a null obj.
		return OrderList(i, obj as List<Order>?)
	}
	override fun serialize(encoder: Encoder, value: OrderList) {
		val desc = descriptor
		val beginStructure = encoder.beginStructure(desc)
		beginStructure.encodeSerializableElement(desc, 0, OrderList.serializers[0].value as KSerializer<Any?>, value.orders)
		beginStructure.endStructure(desc)
	}
}
