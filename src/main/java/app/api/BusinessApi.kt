@file:JvmName("BusinessApi")

package app.api

import android.os.Build
import android.view.View
import app.account2.AccountKeyKind
import app.api.model.AgendaErrorCode
import app.api.model.AgendaList
import app.api.model.AgendaSettings
import app.api.model.ApiClient
import app.api.model.AvailabilityRules
import app.api.model.BipeAgenda
import app.api.model.BipeAgendaState
import app.api.model.BipeAvailability
import app.api.model.BipeBooking
import app.api.model.BipeCatalog
import app.api.model.BipeCatalogItem
import app.api.model.BipeCatalogItemInput
import app.api.model.BipeOpenIdToken
import app.api.model.BipeSlotDays
import app.api.model.BipeWorkSuggestion
import app.api.model.BipeWorkSetup
import app.api.model.BookingDecision
import app.api.model.BookingList
import app.api.model.CatalogOrder
import app.api.model.Queue2
import app.api.model.QueuePosition
import app.api.model.QuoteList
import app.api.model.QuoteRequestList
import app.api.model.SeatList
import app.api.model.ServerFailure
import app.api.model.ServiceList
import app.api.model.WorkSuggestions
import app.api.model.decodeBody
import app.api.model.errorFor
import app.api.model.sendRequest
import app.dalbera.model.TheftMarksResponse
import app.dalbera.ui.FeedbackType
import chat.bipe.core.PinProblem
import chat.bipe.core.pinProblem
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import java.io.IOException

@JvmField
var cachedFlag: Boolean? = null

/** The catalog a business publishes. */
suspend fun getBusinessCatalog(apiClient: ApiClient, businessId: String) =
  apiClient.executeRequest(
    "GET",
    listOf("v1", "businesses", businessId, "catalog"),
    null,
    null,
    BipeCatalog.serializer(),
  ).items

/** The catalog of the signed-in business. */
suspend fun getOwnCatalog(apiClient: ApiClient, accessToken: String) =
  apiClient.executeRequest(
    "GET",
    listOf("v1", "me", "business", "catalog"),
    null,
    accessToken,
    BipeCatalog.serializer(),
  ).items

/** Service categories configured by a business. */
suspend fun getServices(apiClient: ApiClient, businessId: String) =
  apiClient.executeRequest(
    "GET",
    listOf("v1", "businesses", businessId, "agenda", "services"),
    null,
    null,
    ServiceList.serializer(),
  ).services

/** The agendas of a business, optionally only those serving [serviceId]. */
suspend fun getAgendas(apiClient: ApiClient, businessId: String, serviceId: String?) =
  apiClient.executeRequest(
    "GET",
    listOf("v1", "businesses", businessId, "agenda", "agendas"),
    null,
    null,
    AgendaList.serializer(),
    listOfNotNull(serviceId?.let { Pair("service_id", it) }),
  ).agendas

/** The weekly availability of one of the caller's agendas. */
suspend fun getAvailability(apiClient: ApiClient, agendaId: String, accessToken: String?) =
  apiClient.executeRequest(
    "GET",
    listOf("v1", "me", "business", "agenda", "agendas", agendaId, "availability"),
    null,
    accessToken,
    AvailabilityRules.serializer(),
  ).rules

suspend fun getSlots(apiClient: ApiClient, businessId: String, serviceId: String, agendaId: String, dateFrom: String, dateTo: String): BipeSlotDays {
  val client = apiClient
  // All four query values are required and sent as given, so the date strings must already be in
  // the form the server expects.
  return client.executeRequest(
    "GET",
    listOf("v1", "businesses", businessId, "agenda", "slots"),
    null,
    null,
    BipeSlotDays.serializer(),
    listOf(Pair("service_id", serviceId), Pair("agenda_id", agendaId), Pair("date_from", dateFrom), Pair("date_to", dateTo)),
  )
}

/** The caller's place in the queue of business [businessId]. */
suspend fun fetchMyQueuePosition(apiClient: ApiClient, businessId: String, accessToken: String?): QueuePosition =
  apiClient.executeRequest("GET", listOf("v1", "businesses", businessId, "queue", "me"), null, accessToken, QueuePosition.serializer())

/** One of the caller's agendas. */
suspend fun fetchAgenda(apiClient: ApiClient, agendaId: String, accessToken: String) =
  apiClient.executeRequest("GET", listOf("v1", "me", "business", "agenda", "agendas", agendaId), null, accessToken, BipeAgenda.serializer())

/** The seats of the caller's business, with the caller's own and the devices not yet assigned. */
suspend fun listSeats(apiClient: ApiClient, accessToken: String) =
  apiClient.executeRequest("GET", listOf("v1", "me", "business", "seats"), null, accessToken, SeatList.serializer())

/** How far the caller's business has got with its setup. */
suspend fun fetchSetup(apiClient: ApiClient, accessToken: String) =
  apiClient.executeRequest("GET", listOf("v1", "me", "business", "setup"), null, accessToken, BipeWorkSetup.serializer())

/** The tools suggested to the caller's business. */
suspend fun fetchSuggestions(apiClient: ApiClient, accessToken: String) =
  apiClient.executeRequest("GET", listOf("v1", "me", "business", "suggestions"), null, accessToken, WorkSuggestions.serializer()).suggestions

/** The quotes the caller's business has sent. */
suspend fun fetchBusinessQuotes(apiClient: ApiClient, accessToken: String) =
  apiClient.executeRequest("GET", listOf("v1", "me", "business", "quotes"), null, accessToken, QuoteList.serializer()).quotes

/** The quote requests that customers have sent to the caller's business. */
suspend fun fetchQuoteRequests(apiClient: ApiClient, accessToken: String) =
  apiClient.executeRequest("GET", listOf("v1", "me", "business", "quotes", "requests"), null, accessToken, QuoteRequestList.serializer()).requests

/** Calls the next customer of the caller's queue. */
suspend fun callNextInQueue(apiClient: ApiClient, accessToken: String) =
  apiClient.executeRequest("POST", listOf("v1", "me", "business", "queue", "next"), null, accessToken, Queue2.serializer())

/** One tool suggested to the caller's business. */
suspend fun fetchWorkSuggestion(apiClient: ApiClient, suggestionId: String, accessToken: String) =
  apiClient.executeRequest("GET", listOf("v1", "me", "business", "suggestions", suggestionId), null, accessToken, BipeWorkSuggestion.serializer())

/** Withdraws brand mark [markId], one the caller granted or holds. */
suspend fun revokeBrandMark(apiClient: ApiClient, markId: String, accessToken: String) =
  apiClient.executeRequest<Unit>("DELETE", listOf("v1", "me", "brand-marks", markId), null, accessToken, null)

/** The caller's own bookings. */
suspend fun getBookings(apiClient: ApiClient, accessToken: String) =
  apiClient.executeRequest(
    "GET",
    listOf("v1", "me", "bookings"),
    null,
    accessToken,
    BookingList.serializer(),
  ).bookings

/**
 * The caller's business agenda. A 404 with reason `agenda_off` is returned as null
 * instead of being thrown.
 */
suspend fun getAgenda(apiClient: ApiClient, accessToken: String): BipeAgendaState? {
  val client = apiClient
  return try {
    client.executeRequest("GET", listOf("v1", "me", "business", "agenda"), null, accessToken, BipeAgendaState.serializer())
  } catch (error: ServerFailure) {
    // Only a not-found failure whose reason is "agenda_off" becomes null. Other codes, and
    // not-found failures with any other reason, still propagate.
    if (error.code != AgendaErrorCode.NOT_FOUND || error.reason != "agenda_off") {
      throw error
    }
    return null
  }
}

/** The caller's business bookings for a date range, optionally for one agenda. */
suspend fun listBookings(apiClient: ApiClient, dateFrom: String, dateTo: String, agendaId: String?, accessToken: String) =
  apiClient.executeRequest(
    "GET",
    listOf("v1", "me", "business", "agenda", "bookings"),
    null,
    accessToken,
    BookingList.serializer(),
    listOfNotNull(Pair("date_from", dateFrom), Pair("date_to", dateTo), agendaId?.let { Pair("agenda_id", it) }),
  ).bookings

/** Publishes the agenda or takes it down, together with its [timeZone]. */
suspend fun updateAgendaSettings(apiClient: ApiClient, enabled: Boolean, timeZone: String, accessToken: String): BipeAgendaState {
  val client = apiClient
  return client.executeRequest("PUT", listOf("v1", "me", "business", "agenda"), client.encodeBody(AgendaSettings.serializer(), AgendaSettings(enabled, timeZone)), accessToken, BipeAgendaState.serializer())
}

/** Replaces the availability of one of the caller's agendas. */
suspend fun updateAvailability(apiClient: ApiClient, agendaId: String, rules: List<BipeAvailability>, accessToken: String) =
  apiClient.executeRequest(
    "PUT",
    listOf("v1", "me", "business", "agenda", "agendas", agendaId, "availability"),
    apiClient.encodeBody(AvailabilityRules.serializer(), AvailabilityRules(rules)),
    accessToken,
    AvailabilityRules.serializer(),
  ).rules

/** Reorders the caller's catalog by [order]. */
suspend fun reorderCatalog(apiClient: ApiClient, order: List<String>, accessToken: String) =
  apiClient.executeRequest(
    "PUT",
    listOf("v1", "me", "business", "catalog", "order"),
    apiClient.encodeBody(CatalogOrder.serializer(), CatalogOrder(order)),
    accessToken,
    BipeCatalog.serializer(),
  ).items

/** Replaces one item of the caller's catalog. */
suspend fun updateCatalogItem(apiClient: ApiClient, itemId: String, item: BipeCatalogItemInput, accessToken: String): BipeCatalogItem =
  apiClient.executeRequest(
    "PUT",
    listOf("v1", "me", "business", "catalog", "items", itemId),
    apiClient.encodeBody(BipeCatalogItemInput.serializer(), item),
    accessToken,
    BipeCatalogItem.serializer(),
  )

/** Removes an item from the caller's catalog. */
suspend fun deleteCatalogItem(apiClient: ApiClient, itemId: String, accessToken: String) {
  val client = apiClient
  client.executeRequest<Unit>("DELETE", listOf("v1", "me", "business", "catalog", "items", itemId), null, accessToken, null)
}

/**
 * Uploads [photo] as the JPEG picture of catalog item [itemId] and returns the updated item.
 * The body is sent raw rather than as JSON, so the answer is checked and decoded here.
 */
suspend fun uploadItemPhoto(itemId: String, accessToken: String, apiClient: ApiClient, photo: ByteArray): BipeCatalogItem {
  val response = apiClient.sendRequest("PUT", listOf("v1", "me", "business", "catalog", "items", itemId, "photo"), photo, "image/jpeg", accessToken)
  val code = response.first
  // The raw response body must be a String; the cast throws otherwise.
  val message = response.second as String
  // A non-2xx answer throws the classified failure before any decoding, so the body is decoded
  // only on success.
  if (code !in 200..299) {
    throw errorFor(code, message)
  }
  return decodeBody(BipeCatalogItem.serializer(), message, code)
}

/** Applies [action] to booking [bookingId] of the caller's business. */
suspend fun submitBooking(apiClient: ApiClient, bookingId: String, action: BookingDecision, accessToken: String): BipeBooking {
  val client = apiClient
  // The action's value becomes the last path segment.
  return client.executeRequest("POST", listOf("v1", "me", "business", "agenda", "bookings", bookingId, action.value), null, accessToken, BipeBooking.serializer())
}

/** Reports [marks]; the credentials supply both the token and the extra request value. */
suspend fun reportTheftMarks(apiClient: ApiClient, marks: List<String>, credentials: BipeOpenIdToken) =
  apiClient.executeRequest(
    "POST",
    listOf("v1", "theft-marks"),
    apiClient.encodeBody(TheftMarksResponse.serializer(), TheftMarksResponse(marks)),
    credentials.accessToken,
    TheftMarksResponse.serializer(),
    emptyList(),
    credentials.matrixServerName,
  ).marks

/**
 * Cleans [input] as a 14 character business tax id (12 alphanumerics followed by 2 check digits)
 * and returns it uppercased when both mod-11 check digits match, else null.
 */
fun normalizeBusinessTaxId(input: String): String? {
  val builder = StringBuilder()
  for (char in input) {
    if (char !in ".-/ \t\n") {
      builder.append(char)
    }
  }
  val cleaned = builder.toString().uppercase()
  // Twelve alphanumerics followed by two digits, checked after separators (. - / space tab
  // newline) are dropped and letters uppercased.
  if (Regex("[0-9A-Z]{12}[0-9]{2}").matches(cleaned)) {
    // A code made of one repeated character is rejected.
    if (cleaned.toSet().size != 1) {
      val digits = ArrayList<Int>(cleaned.length)
      for (char in cleaned) {
        // Letters become values above 9 here. For example, 'A' - '0' is 65 - 48 = 17, and that
        // value is weighted like a digit.
        digits.add(char - '0')
      }
      val first = checkDigit(digits, 12, listOf(5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2))
      // The second check digit covers thirteen values, including the first check digit. So its
      // weight list is one longer.
      val second = checkDigit(digits, 13, listOf(6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2))
      if (digits[12] == first && digits[13] == second) {
        return cleaned
      }
    }
  }
  return null
}

/** Mod-11 check digit of the first [count] values weighted by [weights]. */
fun checkDigit(values: java.util.ArrayList<Int>, count: Int, weights: List<Int>): Int {
  var sum = 0
  // zip stops at the shorter list, so the weight list must hold at least [count] entries or the
  // sum is silently cut short.
  for ((value, weight) in values.take(count).zip(weights)) {
    sum += weight * value
  }
  val remainder = sum % 11
  // Remainders 0 and 1 both give check digit 0. For example, a sum of 100 leaves 1 and gives 0,
  // while 101 leaves 2 and gives 9.
  if (remainder < 2) {
    return 0
  }
  return 11 - remainder
}

/** Keeps the digits of [input], at most eight of them. */
@Throws(IOException::class)
fun firstEightDigits(input: String): String {
  val builder = StringBuilder()
  for (char in input) {
    if (char in '0'..'9') {
      builder.append(char)
    }
  }
  // The result is empty when [input] has no digits, and later digits past the eighth are dropped.
  return builder.toString().take(8)
}

/**
 * The when has no else branch, so every new PinProblem case needs a branch here before this
 * compiles.
 */
fun pinErrorOf(pin: String): AccountKeyKind? =
  when (pinProblem(pin)) {
    null -> null
    PinProblem.NOT_DIGITS -> AccountKeyKind.NOT_DIGITS
    PinProblem.WRONG_LENGTH -> AccountKeyKind.WRONG_LENGTH
    PinProblem.REPEATED_DIGIT -> AccountKeyKind.REPEATED_DIGIT
    PinProblem.SEQUENCE -> AccountKeyKind.SEQUENCE
    PinProblem.DATE -> AccountKeyKind.DATE
  }

/** The content of a string primitive, else null. */
fun stringOrNull(element: JsonElement?): String? {
  val primitive = (element as? JsonPrimitive)?.takeIf { it.isString } ?: return null
  return if (primitive is JsonNull) null else primitive.content
}

/** The integer value of a non-string primitive, else null. */
fun intOrNull(element: JsonElement?): Int? {
  // Numbers sent as JSON strings, such as "5", give null here.
  val primitive = (element as? JsonPrimitive)?.takeIf { !it.isString } ?: return null
  return primitive.intOrNull
}

/** The string items of an array, else null when [element] is not an array. */
fun stringListOrNull(element: JsonElement?): java.util.ArrayList<String>? {
  val array = element as? JsonArray ?: return null
  val list = java.util.ArrayList<String>()
  // Non-string items are skipped without error, and an empty array yields an empty list rather
  // than null.
  for (item in array) {
    val value = stringOrNull(item)
    if (value != null) {
      list.add(value)
    }
  }
  return list
}

/** Performs the first feedback of [haptic] that the running SDK supports. */
fun performHaptic(view: View, haptic: FeedbackType) {
  // Options are tried in list order; when none fits the running SDK, no feedback is performed.
  val option = haptic.options.firstOrNull { Build.VERSION.SDK_INT >= it.minSdk } ?: return
  view.performHapticFeedback(option.constant)
}
