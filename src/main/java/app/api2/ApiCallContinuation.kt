/*
 * Wraps single API requests as suspend functions of a client, a captured value and a token, so
 * that ApiCallContinuation can pick one by index and run it as one function value. Most request
 * functions build a path from segments, encode any body with the type's serializer and pass
 * method, path, body, token and response serializer to api.executeRequest. The rest hand an id or
 * field of the captured value to helpers from app.api. The three flow helpers at the top run a
 * suspend transform and emit its result.
 */
package app.api2

import app.agenda.PeerViewModel
import app.api.fetchAgenda
import app.api.fetchWorkSuggestion
import app.api.reorderCatalog
import app.api.revokeBrandMark
import app.api.submitBooking
import app.api.updateAgendaSettings
import app.api.model.ApiClient
import app.api.model.BipeAgenda
import app.api.model.BipeAgendaPolicy
import app.api.model.BipeAgendaState
import app.api.model.BipeBooking
import app.api.model.BipeBookingCustomer
import app.api.model.BipeGrantedBrandMark
import app.api.model.BipeHeldBrandMark
import app.api.model.BipeOpenIdToken
import app.api.model.BipeOrderPolicy
import app.api.model.BipeQueuePlace
import app.api.model.BipeSeatDevice
import app.api.model.BipeWebSettings
import app.api.model.BipeWorkSuggestion
import app.api.model.BrandMarkInvite
import app.api.model.BrandMarkInviteRequest
import app.api.model.BipeCreatedBrandMarkInvite
import app.api.model.OwnerQueuePlace
import app.api.model.Queue2
import app.api.model.SeatList
import app.api.model.BipeCatalogItem
import app.api.model.BookingDecision
import app.api.model.lookupContacts
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * The value is emitted only after transform returns; if transform throws, nothing reaches the
 * collector.
 */
suspend fun <T, R> FlowCollector<R>.emitTransformed(value: T, transform: suspend (T) -> R) {
    val result = transform(value)
    emit(result)
}

/**
 * The first three entries of args become the transform's arguments in order, and any further
 * entries are ignored; args with fewer than three entries throws ArrayIndexOutOfBoundsException
 * before transform runs.
 */
suspend fun <R> FlowCollector<R>.emitFromArgs(args: Array<Any?>, transform: suspend (Any?, Any?, Any?) -> R) {
    val result = transform(args[0], args[1], args[2])
    emit(result)
}

/**
 * The same as emitFromArgs, but only args[0] and args[1] are read, so args needs at least two
 * entries.
 */
suspend fun <R> FlowCollector<R>.emitFromPair(args: Array<Any?>, transform: suspend (Any?, Any?) -> R) {
    val result = transform(args[0], args[1])
    emit(result)
}

/**
 * Only the agenda's id goes to the request; the rest of the agenda is not sent.
 */
internal suspend fun fetchAgendaFor(api: ApiClient, agenda: BipeAgenda, token: String) =
    fetchAgenda(api, agenda.id, token)

/**
 * Sends the whole policy as the PUT body and decodes the reply with a second BipeAgendaPolicy
 * serializer, returning that decoded policy as Any?.
 */
internal suspend fun putAgendaPolicy(api: ApiClient, policy: BipeAgendaPolicy, token: String): Any? {
    val itemPath = listOf("v1", "me", "business", "agenda", "policy")
    val itemSer = BipeAgendaPolicy.Companion.serializer()
    val body = api.encodeBody<BipeAgendaPolicy>(itemSer, policy)
    val itemSer2 = BipeAgendaPolicy.Companion.serializer()
    return api.executeRequest("PUT", itemPath, body, token, itemSer2)
}

/**
 * Passes the fixed flag true and the state's timeZone; no other field of the state is sent.
 */
internal suspend fun updateAgendaSettingsFor(api: ApiClient, state: BipeAgendaState, token: String) =
    updateAgendaSettings(api, true, state.timeZone, token)

/**
 * state.value is read once, when the request is built, so later changes to the MutableState do not
 * reach this request; the reply is decoded as BipeCreatedBrandMarkInvite.
 */
internal suspend fun createBrandMarkInvite(api: ApiClient, state: MutableState<String>, token: String): Any? {
    val request = BrandMarkInviteRequest(state.value)
    val itemPath = listOf("v1", "me", "brand-marks", "invites")
    val itemSer = BrandMarkInviteRequest.Companion.serializer()
    val body = api.encodeBody<BrandMarkInviteRequest>(itemSer, request)
    val itemSer2 = BipeCreatedBrandMarkInvite.Companion.serializer()
    return api.executeRequest("POST", itemPath, body, token, itemSer2)
}

/**
 * The invite id is the last path segment, and there is no body and no response serializer; the
 * function returns Unit.
 */
internal suspend fun deleteBrandMarkInvite(api: ApiClient, invite: BrandMarkInvite, token: String) {
    val itemPath = listOf("v1", "me", "brand-marks", "invites", invite.id)
    api.executeRequest<Unit>("DELETE", itemPath, null, token, null)
}

/**
 * Both revoke functions send only the mark's id to revokeBrandMark; they differ only in the type
 * of the captured mark.
 */
internal suspend fun grantedBrandMarkRevoke(api: ApiClient, mark: BipeGrantedBrandMark, token: String) {
    revokeBrandMark(api, mark.id, token)
}

internal suspend fun heldBrandMarkRevoke(api: ApiClient, mark: BipeHeldBrandMark, token: String) {
    revokeBrandMark(api, mark.id, token)
}

/**
 * The one peer's user id goes in a one-element list, and the OpenID token is used in place of a
 * string token.
 */
internal suspend fun submitPeerLookup(api: ApiClient, peer: PeerViewModel, openIdToken: BipeOpenIdToken): Any? {
    val handles = listOf(peer.peerUserId)
    return api.lookupContacts(handles, openIdToken)
}

internal suspend fun resolveHandlesFor(api: ApiClient, handles: List<String>, openIdToken: BipeOpenIdToken) =
    api.lookupContacts(handles, openIdToken)

internal suspend fun reorderCatalogFor(api: ApiClient, items: List<BipeCatalogItem>, token: String): Any? {
    // Collect ids from items and call reorderCatalog with them.
    val idsList = items.map { it.id }
    // The ids keep the order of items, and that order is what reorderCatalog receives.
    return reorderCatalog(api, idsList, token)
}

/**
 * The reply is decoded as a SeatList, not as the deleted device.
 */
internal suspend fun deleteSeatDevice(api: ApiClient, device: BipeSeatDevice, token: String): Any? {
    val itemPath = listOf("v1", "me", "business", "seats", "devices", device.deviceId)
    return api.executeRequest("DELETE", itemPath, null, token, SeatList.Companion.serializer())
}

internal suspend fun putOrderPolicy(api: ApiClient, policy: BipeOrderPolicy, token: String): Any? {
    val itemPath = listOf("v1", "me", "business", "orders", "policy")
    val itemSer = BipeOrderPolicy.Companion.serializer()
    val body = api.encodeBody<BipeOrderPolicy>(itemSer, policy)
    val itemSer2 = BipeOrderPolicy.Companion.serializer()
    return api.executeRequest("PUT", itemPath, body, token, itemSer2)
}

internal suspend fun toggleQueue(api: ApiClient, queue: Queue2, token: String) {
    // The action is the opposite of the queue's current state: queue.open = true posts to
    // v1/me/business/queue/close, and false posts to .../open. The decoded reply is dropped, so
    // the function returns Unit.
    val action = if (!queue.open) "open" else "close"
    val itemPath = listOf("v1", "me", "business", "queue", action)
    api.executeRequest("POST", itemPath, null, token, Queue2.Companion.serializer())
}

/**
 * The customer is wrapped in an OwnerQueuePlace for the body, and the reply is decoded as a
 * BipeQueuePlace but not returned.
 */
internal suspend fun addQueuePlace(api: ApiClient, customer: BipeBookingCustomer, token: String) {
    val request = OwnerQueuePlace(customer)
    val itemPath = listOf("v1", "me", "business", "queue", "places")
    val itemSer = OwnerQueuePlace.Companion.serializer()
    val body = api.encodeBody<OwnerQueuePlace>(itemSer, request)
    val itemSer2 = BipeQueuePlace.Companion.serializer()
    api.executeRequest("POST", itemPath, body, token, itemSer2)
}

/**
 * This always sends BookingDecision.ACCEPT with the booking's id.
 */
internal suspend fun acceptBooking(api: ApiClient, booking: BipeBooking, token: String) {
    submitBooking(api, booking.id, BookingDecision.ACCEPT, token)
}

internal suspend fun workSuggestionFor(api: ApiClient, suggestion: BipeWorkSuggestion, token: String) =
    fetchWorkSuggestion(api, suggestion.id, token)

/**
 * Has the same shape as putAgendaPolicy: the settings are the PUT body, and the reply is decoded
 * back into BipeWebSettings.
 */
internal suspend fun putWebSettings(api: ApiClient, settings: BipeWebSettings, token: String): Any? {
    val itemPath = listOf("v1", "me", "business", "web-settings")
    val itemSer = BipeWebSettings.Companion.serializer()
    val body = api.encodeBody<BipeWebSettings>(itemSer, settings)
    val itemSer2 = BipeWebSettings.Companion.serializer()
    return api.executeRequest("PUT", itemPath, body, token, itemSer2)
}

/**
 * The calls above as one function of the client and the token, chosen by [index] in the order in
 * which they stand in this file (0 to 2 are the flow helpers); [captured] is what the call works on.
 */
class ApiCallContinuation(private val captured: Any?, private val index: Int) : suspend (ApiClient, Any?) -> Any? {
    /**
     * The casts to MutableState<String>, List<String> and List<BipeCatalogItem> check only the
     * outer type at runtime, so a list with wrong elements passes the cast and fails only where an
     * element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(api: ApiClient, token: Any?): Any? = when (index) {
        3 -> fetchAgendaFor(api, captured as BipeAgenda, token as String)
        4 -> putAgendaPolicy(api, captured as BipeAgendaPolicy, token as String)
        5 -> updateAgendaSettingsFor(api, captured as BipeAgendaState, token as String)
        6 -> createBrandMarkInvite(api, captured as MutableState<String>, token as String)
        7 -> deleteBrandMarkInvite(api, captured as BrandMarkInvite, token as String)
        8 -> grantedBrandMarkRevoke(api, captured as BipeGrantedBrandMark, token as String)
        9 -> heldBrandMarkRevoke(api, captured as BipeHeldBrandMark, token as String)
        10 -> submitPeerLookup(api, captured as PeerViewModel, token as BipeOpenIdToken)
        11 -> resolveHandlesFor(api, captured as List<String>, token as BipeOpenIdToken)
        12 -> reorderCatalogFor(api, captured as List<BipeCatalogItem>, token as String)
        13 -> deleteSeatDevice(api, captured as BipeSeatDevice, token as String)
        14 -> putOrderPolicy(api, captured as BipeOrderPolicy, token as String)
        15 -> toggleQueue(api, captured as Queue2, token as String)
        16 -> addQueuePlace(api, captured as BipeBookingCustomer, token as String)
        17 -> acceptBooking(api, captured as BipeBooking, token as String)
        18 -> workSuggestionFor(api, captured as BipeWorkSuggestion, token as String)
        else -> putWebSettings(api, captured as BipeWebSettings, token as String)
    }
}
