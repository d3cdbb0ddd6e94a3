/*
 * A serializable catalogue entry typed by its kind string; fields with defaults may be missing
 * from a payload, giving null, or false for soldOutToday.
 */
package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.Serializable

@Serializable
data class BipeCatalogItem(
    val id: String,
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
    val photo: String? = null,
) {
    /**
     * serializer() hands out CatalogItemSerializer; each of the 13 lazy serializers slots builds
     * the same List<String> serializer on first read, and PUBLICATION mode may run that builder
     * more than once under concurrent first reads.
     */
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeCatalogItem> = CatalogItemSerializer

        /** Slot 12 holds the serializer of List<String>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<String>>>> = Array(13) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) } }
    }
}

/** Other names the callers give a catalogue item; an agenda's services are catalogue items too. */
typealias CatalogItem = BipeCatalogItem
typealias Service = BipeCatalogItem
typealias BipeService = BipeCatalogItem
typealias BipeBookingService = BipeCatalogItem
