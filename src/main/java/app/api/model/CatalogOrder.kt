/*
 * Holds an ordered list of item ids. Its companion exposes the serializer and a one-slot lazy
 * array holding the List<String> serializer for element 0.
 */
package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Serializable
public data class CatalogOrder(
    public val itemIds: List<String>,
) {
    public companion object {
        fun serializer(): kotlinx.serialization.KSerializer<CatalogOrder> = CatalogOrderSerializer

        public val serializers: Array<Lazy<KSerializer<Any>>> =
            arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) as KSerializer<Any> })
    }
}
