/*
 * Describes one catalog item sent as input. It carries a kind, name, price, sort order and active
 * flag, plus an optional description, category, scheduling buffers and agenda ids. Fields that
 * have a default may be left out of the encoded form.
 */
package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.Serializable

@Serializable
data class BipeCatalogItemInput(
    val kind: String,
    val name: String,
    val price: BipeCatalogPrice,
    val description: String? = null,
    val category: String? = null,
    val active: Boolean,
    val sort: Int,
    val soldOutToday: Boolean = false,
    val durationMinutes: Int? = null,
    val bufferBeforeMinutes: Int? = null,
    val bufferAfterMinutes: Int? = null,
    val agendaIds: List<String>? = null,
) {
    /**
     * All twelve slots lazily build the same List<String> serializer. PUBLICATION mode lets
     * threads race to build it and keeps one result.
     */
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeCatalogItemInput> = CatalogItemInputSerializer.INSTANCE

        /** Slot 11 holds the serializer of List<String>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<String>>>> = Array(12) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) } }
    }
}
