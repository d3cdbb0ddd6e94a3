/*
 * Converts Catalog to and from a structure with one required element, items, which is a list of
 * CatalogItem. The list serializer is not built here: childSerializers, deserialize and serialize
 * all read it from slot 0 of Catalog.serializers, so changing that slot changes all three.
 * deserialize collects the list and a bit mask and passes both to Catalog's internal constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object CatalogSerializer : GeneratedSerializer<Catalog> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeCatalog", this, 1).apply {
    addElement("items", false)
  }

  /**
   * Calling value forces the lazy list serializer. The array order must follow the descriptor's
   * element order.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Catalog.serializers[0].value)

  override fun deserialize(decoder: Decoder): Catalog {
    val serializers = Catalog.serializers
    val decoder2 = decoder.beginStructure(descriptor)
    var seen1 = 0
    var field1: List<CatalogItem>? = null
    var decoding = true
    while (decoding) {
      when (val index = decoder2.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> decoding = false
        0 -> {
          // The list read so far is handed back as previousValue. What a repeated items key does
          // with it is up to the decoder.
          field1 = decoder2.decodeSerializableElement(descriptor, 0, serializers[0].value, field1)
          seen1 = seen1 or 1
        }
        else -> throw UnknownFieldException(index)
      }
    }
    decoder2.endStructure(descriptor)
    return Catalog(
      seen1,
      field1
    )
  }

  override fun serialize(encoder: Encoder, value: Catalog) {
    val serializers = Catalog.serializers
    val composite = encoder.beginStructure(descriptor)
    composite.encodeSerializableElement(descriptor, 0, serializers[0].value, value.items)
    composite.endStructure(descriptor)
  }
}
