/*
 * Runs one catalog item call against an AccountApi, picked by caseIndex; the object is itself a
 * suspend function of the api and a string, so callers invoke it like a lambda. Index 0 deletes
 * the item's photo, 2 resends the item's fields, and 1 or any other index deletes the item.
 * Deletions return Unit, while index 2 returns updateCatalogItem's result.
 */
package app.agenda

import app.api.deleteCatalogItem
import app.api.updateCatalogItem
import app.api.model.AccountApi
import app.api.model.CatalogItem
import app.api.model.BipeCatalogItemInput

// Several catalog item actions share this class; caseIndex selects which one runs.
class CatalogItemCoroutine(
    val request: CatalogItem,
    val caseIndex: Int
) : suspend (AccountApi, String) -> Any? {

    override suspend fun invoke(api: AccountApi, itemId: String): Any? {
        when (caseIndex) {
            0 -> {
                // itemId is sent as the auth token; the id in the path comes from request.id.
                api.executeRequest<Unit>(
                    "DELETE",
                    listOf("v1", "me", "business", "catalog", "items", request.id, "photo"),
                    authToken = itemId,
                    body = null,
                    deserializer = null,
                )
                return kotlin.Unit
            }
            1 -> {
                deleteCatalogItem(api, request.id, itemId)
                return kotlin.Unit
            }
            // Empty agendaIds are sent as null, so an empty list and null reach updateCatalogItem
            // alike.
            2 -> {
                // Sends the item back with its sold-out flag flipped
                return updateCatalogItem(
                    api,
                    request.id,
                    BipeCatalogItemInput(
                        kind = request.kind,
                        name = request.name,
                        price = request.price,
                        description = request.description,
                        category = request.category,
                        active = request.active,
                        sort = request.sort,
                        soldOutToday = !request.soldOutToday,
                        durationMinutes = request.durationMinutes,
                        bufferBeforeMinutes = request.bufferBeforeMinutes,
                        bufferAfterMinutes = request.bufferAfterMinutes,
                        agendaIds = request.agendaIds?.takeIf { it.isNotEmpty() }
                    ),
                    itemId
                )
            }
            else -> {
                // An index such as -1 or 3 lands here, doing the same deletion as index 1.
                deleteCatalogItem(api, request.id, itemId)
                return kotlin.Unit
            }
        }
    }
}
