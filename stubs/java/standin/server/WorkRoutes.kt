/*
 * Stand-in for the account server's calls of the business's work tools (part P4), which can't be
 * had: the work tools (live or off) and the work suggested, the business's chats that its seats take, a business's queue as its customers read it (open or not), an order refused with its reason, the order steps after acceptance, the owner's quote requests and quotes (their next versions and their links), the owner's queue
 * (open or closed, a walk-in added by name, its places called, served or not come), the team chat (a work account's member session, its members and Geral room), and brand marks (a brand's invites and granted marks, a reseller's answer to an invite and the marks it carries). AccountServer's route table hands them here; the data and
 * rules stay in AccountStore.
 */
package standin.server

import app.api.model.BipeOrder
import app.api.model.BipeQuote
import app.api.model.BipeQuoteVersionInput
import app.api.model.BipeQueuePlace
import app.api.model.Queue2
import app.api.model.QueuePlaceList
import app.api.model.QuoteList
import app.api.model.QuoteRequestList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal object WorkRoutes {
    private val json = Json { ignoreUnknownKeys = true }

    private val routes: List<Pair<String, String>> = listOf(
        "POST" to "v1/me/business/orders/*/refuse",
        "POST" to "v1/me/business/orders/*/ready",
        "POST" to "v1/me/business/orders/*/done",
        "GET" to "v1/me/business/quotes/requests",
        "GET" to "v1/me/business/quotes",
        "POST" to "v1/me/business/quotes/*/versions",
        "POST" to "v1/me/business/quotes/*/link",
        "GET" to "v1/me/business/queue",
        "GET" to "v1/businesses/*/queue",
        "GET" to "v1/me/business/tools",
        "GET" to "v1/me/business/chats",
        "PUT" to "v1/me/business/chats/*",
        "PUT" to "v1/me/business/tools/*",
        "GET" to "v1/me/business/suggestions",
        "GET" to "v1/me/business/suggestions/*",
        "POST" to "v1/me/business/suggestions/*/skip",
        "POST" to "v1/me/member-session",
        "GET" to "v1/me/member-session",
        "GET" to "v1/me/business/members",
        "PUT" to "v1/me/business/members/geral",
        "POST" to "v1/me/brand-marks/invites",
        "DELETE" to "v1/me/brand-marks/invites/*",
        "GET" to "v1/me/brand-marks/granted",
        "GET" to "v1/me/brand-marks/held",
        "DELETE" to "v1/me/brand-marks/*",
        "GET" to "v1/brand-marks/invites/*",
        "POST" to "v1/brand-marks/invites/*/*",
        "POST" to "v1/me/business/queue/open",
        "POST" to "v1/me/business/queue/close",
        "POST" to "v1/me/business/queue/next",
        "GET" to "v1/me/business/queue/places",
        "POST" to "v1/me/business/queue/places",
        "POST" to "v1/me/business/queue/places/*/*",
    )

    /** The path's segments where [pattern] has "*", or null when [path] doesn't match it. */
    private fun match(pattern: String, path: List<String>): List<String>? {
        val parts = pattern.split('/')
        if (parts.size != path.size || parts.indices.any { parts[it] != "*" && parts[it] != path[it] }) return null
        return parts.indices.filter { parts[it] == "*" }.map { path[it] }
    }

    fun answers(method: String, path: List<String>) = routes.any { (m, p) -> m == method && match(p, path) != null }

    private fun <T> ok(serializer: KSerializer<T>, value: T): Pair<Int, String?> = 200 to json.encodeToString(serializer, value)

    fun answer(store: AccountStore, caller: () -> AccountStore.Account, method: String, path: List<String>, text: String): Pair<Int, String?> = with(store) {
        val me by lazy(caller)
        val (route, args) = routes.firstNotNullOf { (m, p) -> match(p, path)?.takeIf { m == method }?.let { p to it } }
        when (route) {
            "v1/me/business/orders/*/refuse" -> ok(BipeOrder.serializer(), refuseOrder(me, args[0], json.decodeFromString(app.api.model.OrderRefusal.serializer(), text).reason))
            "v1/me/business/orders/*/ready", "v1/me/business/orders/*/done" -> ok(BipeOrder.serializer(), stepOrder(me, args[0], path.last()))
            "v1/me/business/quotes/requests" -> ok(QuoteRequestList.serializer(), QuoteRequestList(openQuoteRequests(me)))
            "v1/me/business/quotes" -> ok(QuoteList.serializer(), QuoteList(businessQuotes(me)))
            "v1/me/business/quotes/*/versions" -> ok(BipeQuote.serializer(), reviseQuote(me, args[0], json.decodeFromString(BipeQuoteVersionInput.serializer(), text)))
            "v1/me/business/quotes/*/link" -> ok(app.api.model.BipeQuoteLink.serializer(), linkQuote(me, args[0],
                text.takeIf { it.isNotBlank() }?.let { json.decodeFromString(BipeQuoteVersionInput.serializer(), it) }, System.getProperty(AccountServer.BASE_URL_PROPERTY)))
            "v1/me/brand-marks/invites" -> ok(app.api.model.BipeCreatedBrandMarkInvite.serializer(), createMarkInvite(me, json.decodeFromString(app.api.model.BrandMarkInviteRequest.serializer(), text).label))
            "v1/me/brand-marks/invites/*" -> deleteMarkInvite(me, args[0]).let { 204 to null }
            "v1/me/brand-marks/granted" -> ok(app.api.model.BipeGrantedBrandMarks.serializer(), grantedMarks(me))
            "v1/me/brand-marks/held" -> ok(app.api.model.HeldBrandMarks.serializer(), heldMarks(me))
            "v1/me/brand-marks/*" -> revokeMark(me, args[0]).let { 204 to null }
            "v1/brand-marks/invites/*" -> ok(app.api.model.BipeBrandMarkInvitePreview.serializer(), markInvitePreview(args[0]))
            "v1/brand-marks/invites/*/*" -> answerMarkInvite(me, args[0], args[1] == "accept")
                ?.let { ok(app.api.model.BipeHeldBrandMark.serializer(), it) } ?: (204 to null)
            "v1/me/business/queue" -> ok(Queue2.serializer(), ownerQueue(me))
            "v1/businesses/*/queue" -> ok(Queue2.serializer(), ownerQueue(accounts[args[0]] ?: throw Refusal(404, "not_found", "business")))
            "v1/me/business/queue/open", "v1/me/business/queue/close" -> ok(Queue2.serializer(), setQueueOpen(me, path.last() == "open"))
            "v1/me/business/queue/next" -> ok(Queue2.serializer(), callNext(me))
            "v1/me/business/queue/places" -> if (method == "POST") ok(BipeQueuePlace.serializer(), addWalkIn(me, json.decodeFromString(app.api.model.OwnerQueuePlace.serializer(), text)))
                else ok(QueuePlaceList.serializer(), QueuePlaceList(queuePlaces(me)))
            "v1/me/business/queue/places/*/*" -> ok(BipeQueuePlace.serializer(), moveQueuePlace(me, args[0], args[1]))
            "v1/me/business/chats" -> ok(app.api.model.BipeChatAssignmentList.serializer(), chats(me))
            "v1/me/business/chats/*" -> json.parseToJsonElement(text).jsonObject.let { body ->
                fun field(name: String) = body[name]?.jsonPrimitive?.content
                ok(app.api.model.BipeChatAssignment.serializer(), assignChat(me, args[0], field("assignee_seat_id")!!, field("expected_assignee_seat_id").orEmpty(), field("status")))
            }
            "v1/me/business/tools" -> ok(app.api.model.BipeBusinessTools.serializer(), tools(me))
            "v1/me/business/tools/*" -> ok(app.api.model.BipeBusinessTools.serializer(), setTool(me, args[0], json.decodeFromString(app.api.model.ToolChange.serializer(), text).state))
            "v1/me/business/suggestions" -> ok(app.api.model.WorkSuggestions.serializer(), suggestions(me))
            "v1/me/business/suggestions/*" -> ok(app.api.model.BipeWorkSuggestion.serializer(), suggestion(me, args[0]))
            "v1/me/business/suggestions/*/skip" -> ok(app.api.model.WorkSuggestions.serializer(), skipSuggestion(me, args[0]))
            "v1/me/member-session" -> ok(app.api.model.MemberGrant.serializer(), memberSession(me))
            "v1/me/business/members" -> ok(app.api.model.WorkMembers.serializer(), workMembers(me))
            "v1/me/business/members/geral" -> ok(app.api.model.WorkMembers.serializer(), setGeral(me, json.parseToJsonElement(text).jsonObject.getValue("room_id").jsonPrimitive.content))
            else -> throw Refusal(404, "not_found", route)
        }
    }
}
