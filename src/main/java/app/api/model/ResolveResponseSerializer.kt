/*
 * Serializer for ResolveResponse under chat.bipe.shared.api.ResolveResponse, with one element,
 * handles, serialized by slot 0 of ResolveResponse.serializers. deserialize reads element 0 each
 * time the decoder reports it, throws UnknownFieldException on any other index and stops at -1. It
 * then passes the read mask and the value, cast to Map<String, String?>?, to the ResolveResponse
 * constructor. serialize always writes handles.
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
object ResolveResponseSerializer : GeneratedSerializer<ResolveResponse> {
	override val descriptor: SerialDescriptor
	init {
		descriptor = buildClassSerialDescriptor("chat.bipe.shared.api.ResolveResponse") {
			// Building the descriptor reads .value on slot 0, which forces that serializer when
			// the object initializes.
			element("handles", ResolveResponse.serializers[0].value.descriptor)
		}
	}
	override fun childSerializers(): Array<KSerializer<*>> {
		return arrayOf(ResolveResponse.serializers[0].value)
	}
	override fun deserialize(decoder: Decoder): ResolveResponse {
		val desc = descriptor
		val beginStructure = decoder.beginStructure(desc)
		val kSerializerArr = ResolveResponse.serializers
		var obj: Any? = null
		var loop = true
		// Bit mask of the elements that were read
		var i = 0
		while (loop) {
			val decodeElementIndex = beginStructure.decodeElementIndex(desc)
			if (decodeElementIndex == -1) {
				loop = false
			} else if (decodeElementIndex == 0) {
				obj = beginStructure.decodeSerializableElement<Any?>(desc, 0, kSerializerArr[0].value, obj)
				i = i or 1
			} else {
				throw UnknownFieldException(decodeElementIndex)
			}
		}
		beginStructure.endStructure(desc)
		// i is 1 if handles was read; otherwise it is 0 and the map is null. Per the cast type,
		// values in the map may be null.
		return ResolveResponse(i, obj as Map<String, String?>?)
	}
	override fun serialize(encoder: Encoder, value: ResolveResponse) {
		val desc = descriptor
		val beginStructure = encoder.beginStructure(desc)
		beginStructure.encodeSerializableElement(desc, 0, ResolveResponse.serializers[0].value as KSerializer<Any?>, value.handles)
		beginStructure.endStructure(desc)
	}
}
