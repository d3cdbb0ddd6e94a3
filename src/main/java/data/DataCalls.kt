package data

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.agenda.BusinessApiCall
import app.agenda.OrderSettings
import app.api.model.AccountApi
import app.api.model.BipeAgendaPolicy
import app.api.model.BipeCatalog
import app.api.model.BipeCatalogItem
import app.api.model.BipeCatalogItemInput
import app.api.model.BipeCreatedGroupLink
import app.api.model.CatalogOrder
import app.api.model.GroupLinkList
import app.api.model.GroupLinkRequest
import app.people.InviteTarget
import api.ProfileSettings
import api.ShareLink
import java.time.LocalTime
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** A business's agenda as the owner drafts it. */
typealias AgendaDraft = BipeAgendaPolicy

/**
 * The business's calls with the session's token: [kind] 4 saves the agenda's policy [value], 12
 * puts the catalogue [value] (its items) in its order.
 */
class AgendaCalls(private val value: Any?, completion: Continuation<*>?, private val kind: Int) : suspend (AccountApi, String) -> Any? {
    override suspend fun invoke(api: AccountApi, token: String): Any? = when (kind) {
        4 -> api.executeRequest("PUT", listOf("v1", "me", "business", "agenda", "policy"), api.encodeBody(BipeAgendaPolicy.serializer(), value as BipeAgendaPolicy), token, BipeAgendaPolicy.serializer())
        else -> api.executeRequest(
            "PUT", listOf("v1", "me", "business", "catalog", "order"),
            api.encodeBody(CatalogOrder.serializer(), CatalogOrder((value as SnapshotStateList<*>).map { (it as BipeCatalogItem).id })), token, BipeCatalog.serializer(),
        ).items
    }
}

/** The catalogue's calls for [item]: [kind] 0 saves it again, shown (its photo confirmed), 1 removes it. */
class CatalogCalls(private val item: BipeCatalogItem, completion: Continuation<*>?, private val kind: Int) : suspend (AccountApi, String) -> Any? {
    override suspend fun invoke(api: AccountApi, token: String): Any? = when (kind) {
        0 -> api.executeRequest(
            "PUT", listOf("v1", "me", "business", "catalog", "items", item.id),
            api.encodeBody(BipeCatalogItemInput.serializer(), BipeCatalogItemInput(item.kind, item.name, item.price, item.description, item.category, true, item.sort)),
            token, BipeCatalogItem.serializer(),
        )
        else -> api.executeRequest<Unit>("DELETE", listOf("v1", "me", "business", "catalog", "items", item.id), null, token, null)
    }
}

/** The quote calls: the business's ([id]) call of that [kind] (8 asks it for a quote). */
@Suppress("FunctionName")
fun QuoteCalls(kind: Int, id: String, completion: Continuation<*>?): suspend (AccountApi, String?) -> Any? = BusinessApiCall(kind, id)

/** The account's settings calls: [kind] 2 turns the notifications' [enabled] state on the server. */
class SettingsCalls(private val settings: ProfileSettings, private val enabled: MutableState<Boolean>, completion: Continuation<*>?, private val kind: Int) : suspend (AccountApi, String) -> Any? {
    override suspend fun invoke(api: AccountApi, token: String): Any? {
        api.executeRequest<Unit>("PUT", listOf("v1", "me", "notifications"), buildJsonObject { put("enabled", enabled.value) }.toString(), token, null)
        return notifications(api, token, settings.entries)
    }
}

private suspend fun notifications(api: AccountApi, token: String, entries: List<String>?): ProfileSettings {
    val answer = api.executeRequest("GET", listOf("v1", "me", "notifications"), null, token, JsonObject.serializer())
    return ProfileSettings(answer["enabled"]?.jsonPrimitive?.booleanOrNull ?: false, entries ?: answer.keys.toList())
}

/** The store's reads: [kind] 19 the account's notifications, 20 their summary, 25 the business's order settings. */
class StoreCalls(private val version: Int, completion: Continuation<*>?, private val kind: Int) : suspend (AccountApi, String) -> Any? {
    override suspend fun invoke(api: AccountApi, token: String): Any? = when (kind) {
        25 -> OrderSettings.fromJson(api.executeRequest("GET", listOf("v1", "me", "business", "orders", "settings"), null, token, JsonObject.serializer()))
        19 -> api.executeRequest("GET", listOf("v1", "me", "notifications"), null, token, JsonObject.serializer())
        else -> notifications(api, token, null)
    }
}

/** A group's invite calls for [target]: [kind] 0 makes its link to share, 1 asks for its links again. */
class InviteCalls(private val target: InviteTarget, private val state: MutableState<*>, completion: Continuation<*>?, private val kind: Int) : suspend (AccountApi, String) -> Any? {
    override suspend fun invoke(api: AccountApi, token: String): Any? = when (kind) {
        0 -> api.executeRequest(
            "POST", listOf("v1", "me", "group-links"), api.encodeBody(GroupLinkRequest.serializer(), GroupLinkRequest(target.roomId)), token, BipeCreatedGroupLink.serializer(),
        ).let { ShareLink(it.link) }
        else -> api.executeRequest("GET", listOf("v1", "me", "group-links"), null, token, GroupLinkList.serializer(), listOf("room_id" to target.roomId))
    }
}

/** Reads [target]'s links again into [state]. */
suspend fun reloadInvites(client: app.agenda.ProfileNameCache, target: InviteTarget, state: MutableState<Any?>) {
    runCatching { client.withSessionApi<Any?>(InviteCalls(target, state, null, 1)) }
        .onSuccess { state.value = it }
        .onFailure { if (it is CancellationException) throw it }
}

/** Where a sync's progress is kept. */
interface SyncHandle

/** Saves the hours between [start] and [end] when the user can't be reached; the error's text, or null once saved. */
fun interface BlockScheduler {
    suspend fun save(start: LocalTime, end: LocalTime): String?
}

/** The message for [error], or the text of [fallback] for what has none. */
fun errorMessageOr(context: android.content.Context, error: Throwable, fallback: Int): String = app.agenda.FormatUtils.errorMessage(context, error, fallback)
