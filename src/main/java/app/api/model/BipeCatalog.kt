package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

/**
 * The members sit under the items key. An empty list decodes to an empty catalog.
 */
@Serializable
public data class BipeCatalog(val items: List<BipeCatalogItem>) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeCatalog> = CatalogSerializer

        /** Slot 0 holds the serializer of List<BipeCatalogItem>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<BipeCatalogItem>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(BipeCatalogItem.serializer()) } }
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, items: Any?) : this(
        items = requireSeen(seen0, 0, CatalogSerializer.descriptor, items) as List<BipeCatalogItem>,
    )
}

typealias Catalog = BipeCatalog
