package app.api.model

import kotlinx.serialization.Serializable

/**
 * Only id, kind, name, price, active and sort must appear in the JSON. Every other field takes its
 * default when absent.
 */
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
)
