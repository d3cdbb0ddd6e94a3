/*
 * Converts Versions to and from a structure with one optional element, unstable_features, holding
 * a map. Both directions share one descriptor, and the element's serializer comes from the first
 * entry of Versions.serializers via value. Decoding reads element indexes until the decoder
 * reports done, then passes a presence flag and the map to the Versions constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.devices.server

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object BipeMatrixAccountApiVersionsSerializer : GeneratedSerializer<Versions> {

	private val DESCRIPTOR: SerialDescriptor =
		PluginGeneratedSerialDescriptor("chat.bipe.shared.weblink.BipeMatrixAccountApi.Versions", this, 1).apply {
			// The true argument marks the element optional, so input without unstable_features
			// still decodes.
			addElement("unstable_features", true)
		}

	override val descriptor
	get() = DESCRIPTOR

	override fun childSerializers() = arrayOf<KSerializer<*>>(
		Versions.serializers[0].value as KSerializer<*>
	)

	@OptIn(ExperimentalSerializationApi::class)
	@Suppress("UNCHECKED_CAST")
	override fun deserialize(decoder: Decoder): Versions = decoder.beginStructure(DESCRIPTOR)
	.run<CompositeDecoder, Versions> {
		val serializers = Versions.serializers
		var index: Int
		// Stays 0 unless unstable_features is read, telling the Versions constructor whether the
		// field was present.
		var seen = 0
		var unstableFeatures: Map<*, *>? = null
		do when (decodeElementIndex(DESCRIPTOR).also { index = it }) {
			-1 /* DECODE_DONE */      -> 0
			// The earlier map is passed as the previous value, so a repeated key is decoded with
			// it rather than from scratch.
			0 /* unstable_features */ -> unstableFeatures = decodeSerializableElement(DESCRIPTOR, 0, serializers[0].value as KSerializer<Map<*, *>>, unstableFeatures)
			.also { seen = 1 }
			else                      -> throw UnknownFieldException(index)
		} while (index != -1 /* DECODE_DONE */)
		endStructure(DESCRIPTOR)
		Versions(seen, unstableFeatures)
	}

	@OptIn(ExperimentalSerializationApi::class)
	@Suppress("UNCHECKED_CAST")
	override fun serialize(encoder: Encoder, value: Versions) {
		val prop = value.unstableFeatures
		encoder.beginStructure(DESCRIPTOR)
		.run {
			// With encodeDefaults off, an empty map is skipped, while a one-entry map is still
			// written.
			if (shouldEncodeElementDefault(DESCRIPTOR, 0) || prop != emptyMap<Any?, Any?>())
				encodeSerializableElement(DESCRIPTOR, 0, Versions.serializers[0].value as KSerializer<Map<*, *>>, prop)
			endStructure(DESCRIPTOR)
		}
	}
}
