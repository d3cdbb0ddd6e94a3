package app.agenda

import androidx.compose.runtime.MutableState
import app.api.model.BipeCatalogItem
import app.api.model.BipeCatalogItemInput
import app.api.model.BipeCatalogPrice
import app.attachment.AttachmentList
import chat.bipe.app.R

/** One choice of a picker: its [value] and the string that names it. */
data class PickerOption<T>(val value: T, val label: Int)

/** How an item's price shows to customers: as it is, as a starting price, or on request; [mode] is its wire text. */
enum class CatalogVisibility(val mode: String, val label: Int) {
    FIXED("fixed", R.string.bipe_catalog_price_fixed),
    FROM("from", R.string.bipe_catalog_price_starting),
    ON_REQUEST("on_request", R.string.bipe_catalog_price_on_request),
}

/**
 * The catalogue item that the editor's fields describe (SaveCatalogItemFunction's input): [kind] holds
 * "product" or "service", [price] the amount typed in, [durationMinutes] and the buffers a service's
 * times, [agendaIds] the agendas that offer a service (all when none is picked); [item], when editing,
 * keeps its sold-out mark. A blank text is left out.
 */
fun buildFilterState(
    durationMinutes: Long?,
    item: BipeCatalogItem?,
    sort: Int,
    active: Boolean,
    soldOutToday: Boolean,
    agendaIds: AttachmentList,
    name: MutableState<String>,
    price: MutableState<String>,
    category: MutableState<String>,
    description: MutableState<String>,
    kind: MutableState<String>,
    bufferBefore: MutableState<String>,
    bufferAfter: MutableState<String>,
    priceMode: MutableState<PickerOption<CatalogVisibility>?>,
    priceText: MutableState<String>,
): BipeCatalogItemInput {
    val service = kind.value == "service"
    val mode = priceMode.value?.value ?: CatalogVisibility.FIXED
    return BipeCatalogItemInput(
        kind = kind.value,
        name = name.value.trim(),
        price = BipeCatalogPrice(mode.mode, priceText.value.trim().ifEmpty { null }, if (mode == CatalogVisibility.ON_REQUEST) null else FormatUtils.parseMoney(price.value)),
        description = description.value.trim().ifEmpty { null },
        category = category.value.trim().ifEmpty { null },
        active = active,
        sort = sort,
        soldOutToday = soldOutToday || item?.soldOutToday == true,
        durationMinutes = if (service) durationMinutes?.toInt() else null,
        bufferBeforeMinutes = if (service) bufferBefore.value.trim().toIntOrNull() else null,
        bufferAfterMinutes = if (service) bufferAfter.value.trim().toIntOrNull() else null,
        agendaIds = if (service) agendaIds.filterIsInstance<String>().ifEmpty { null } else null,
    )
}
