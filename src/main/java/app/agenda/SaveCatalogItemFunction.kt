/*
 * Saves a catalog item from form state, creating it when none exists and updating it otherwise.
 * invoke builds one BipeCatalogItemInput from the constructor values with buildFilterState, then
 * either POSTs it to v1/me/business/catalog/items or passes it to updateCatalogItem with the
 * item's id.
 */
package app.agenda

import app.api.model.AccountApi
import app.api.updateCatalogItem
import app.api.model.BipeCatalogItem
import app.api.model.BipeCatalogItemInput
import androidx.compose.runtime.MutableState
import app.attachment.AttachmentList

class SaveCatalogItemFunction(
    val catalogItem: BipeCatalogItem?,
    val businessId: Long?,
    val kind: Int,
    val includeHidden: Boolean,
    val notifyOnSave: Boolean,
    val priceInfo: AttachmentList,
    val titleState: MutableState<String>,
    val priceState: MutableState<String>,
    val categoryState: MutableState<String>,
    val descriptionState: MutableState<String>,
    val imageState: MutableState<String>,
    val stockState: MutableState<String>,
    val tagsState: MutableState<String>,
    val visibilityState: MutableState<PickerOption<CatalogVisibility>?>,
    val metaState: MutableState<String>
) : suspend (AccountApi, String) -> BipeCatalogItem? {
    override suspend fun invoke(api: AccountApi, token: String): BipeCatalogItem? {
        // A null catalogItem selects the create path; the POST body is the input encoded with its
        // serializer, and the reply is decoded as a BipeCatalogItem and returned.
        if (catalogItem == null) {
            val input =
                buildFilterState(businessId, catalogItem, kind, includeHidden, notifyOnSave, priceInfo,
                    titleState, priceState, categoryState, descriptionState, imageState, stockState, tagsState, visibilityState, metaState)
            return api.executeRequest(
                "POST",
                listOf("v1", "me", "business", "catalog", "items"),
                api.encodeBody(BipeCatalogItemInput.serializer(), input),
                token,
                BipeCatalogItem.serializer()
            )
        }
        val input =
            buildFilterState(businessId, catalogItem, kind, includeHidden, notifyOnSave, priceInfo,
                titleState, priceState, categoryState, descriptionState, imageState, stockState, tagsState, visibilityState, metaState)
        // Past the null check, catalogItem is smart-cast to non-null, so its id can be read
        // directly.
        val itemId: String = catalogItem.id
        return updateCatalogItem(api, itemId, input, token)
    }
}
