package app.api

import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.view.inputmethod.ExtractedText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import chat.bipe.core.PinProblem
import chat.bipe.core.pinProblem
import haptics.Haptic
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import pin.PinError
import theft.TheftMarkReport
import theft.TheftMarkResult
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.net.ProtocolException
import java.util.Collections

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
suspend fun getAvailability(apiClient: ApiClient, agendaId: String, accessToken: String) =
  apiClient.executeRequest(
    "GET",
    listOf("v1", "me", "business", "agenda", "agendas", agendaId, "availability"),
    null,
    accessToken,
    AvailabilityRules.serializer(),
  ).timelines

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
suspend fun getAgenda(apiClient: ApiClient, accessToken: String): QueueJoinRequest? {
  val client = apiClient
  return try {
    client.executeRequest("GET", listOf("v1", "me", "business", "agenda"), null, accessToken, QueueJoinRequest.serializer())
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

/** Turns the agenda on or off, together with its [headline]. */
suspend fun updateAgendaSettings(apiClient: ApiClient, enabled: Boolean, headline: String?, accessToken: String): QueueJoinRequest {
  val client = apiClient
  return client.executeRequest("PUT", listOf("v1", "me", "business", "agenda"), client.encodeBody(AgendaSettings.serializer(), AgendaSettings(enabled, headline)), accessToken, QueueJoinRequest.serializer())
}

/** Replaces the availability of one of the caller's agendas. */
suspend fun updateAvailability(apiClient: ApiClient, agendaId: String, timelines: java.util.ArrayList<String>, accessToken: String) =
  apiClient.executeRequest(
    "PUT",
    listOf("v1", "me", "business", "agenda", "agendas", agendaId, "availability"),
    apiClient.encodeBody(AvailabilityRules.serializer(), AvailabilityRules(timelines)),
    accessToken,
    AvailabilityRules.serializer(),
  ).timelines

/** Reorders the caller's catalog by [order]. */
suspend fun reorderCatalog(apiClient: ApiClient, order: java.util.ArrayList<String>, accessToken: String) =
  apiClient.executeRequest(
    "PUT",
    listOf("v1", "me", "business", "catalog", "order"),
    apiClient.encodeBody(CatalogOrder.serializer(), CatalogOrder(order)),
    accessToken,
    BipeCatalog.serializer(),
  ).items

/** Replaces one item of the caller's catalog. */
suspend fun updateCatalogItem(apiClient: ApiClient, itemId: String, item: CatalogItemInput, accessToken: String): BipeCatalogItem =
  apiClient.executeRequest(
    "PUT",
    listOf("v1", "me", "business", "catalog", "items", itemId),
    apiClient.encodeBody(CatalogItemInput.serializer(), item),
    accessToken,
    BipeCatalogItem.serializer(),
  )

/** Removes an item from the caller's catalog. */
suspend fun deleteCatalogItem(apiClient: ApiClient, itemId: String, accessToken: String) {
  val client = apiClient
  client.executeRequest("DELETE", listOf("v1", "me", "business", "catalog", "items", itemId), null, accessToken, null)
}

/**
 * Uploads [photo] as the JPEG picture of catalog item [itemId] and returns the updated item.
 * The body is sent raw rather than as JSON, so the answer is checked and decoded here.
 */
suspend fun uploadItemPhoto(itemId: String, accessToken: String, apiClient: ApiClient, photo: ByteArray): BipeCatalogItem {
  val response = ErrorClassifier.sendRaw(apiClient, "PUT", listOf("v1", "me", "business", "catalog", "items", itemId, "photo"), photo, "image/jpeg", accessToken)
  val code = response.first
  // The raw response body must be a String; the cast throws otherwise.
  val message = response.second as String
  // A non-2xx answer throws the classified failure before any decoding, so the body is decoded
  // only on success.
  if (code !in 200..299) {
    throw ErrorClassifier.failureFor(code, message)
  }
  return ErrorClassifier.decodeBody(BipeCatalogItem.serializer(), message, code)
}

/** Applies [action] to booking [bookingId] of the caller's business. */
suspend fun submitBooking(apiClient: ApiClient, bookingId: String, action: BookingAction, accessToken: String): BipeBooking {
  val client = apiClient
  // The action's value becomes the last path segment.
  return client.executeRequest("POST", listOf("v1", "me", "business", "agenda", "bookings", bookingId, action.value), null, accessToken, BipeBooking.serializer())
}

/** Reports [marks]; the credentials supply both the token and the extra request value. */
suspend fun reportTheftMarks(apiClient: ApiClient, marks: List<String>, credentials: ApiCredentials) =
  apiClient.executeRequest(
    "POST",
    listOf("v1", "theft-marks"),
    apiClient.encodeBody(TheftMarkReport.serializer(), TheftMarkReport(marks)),
    credentials.accessToken,
    TheftMarkResult.serializer(),
    null,
    credentials.deviceToken,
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
fun pinErrorOf(pin: String): PinError? =
  when (pinProblem(pin)) {
    null -> null
    PinProblem.NOT_DIGITS -> PinError.NOT_DIGITS
    PinProblem.WRONG_LENGTH -> PinError.WRONG_LENGTH
    PinProblem.REPEATED_DIGIT -> PinError.REPEATED_DIGIT
    PinProblem.SEQUENCE -> PinError.SEQUENCE
    PinProblem.DATE -> PinError.DATE
  }

/**
 * Accepts "HTTP/1.0", "HTTP/1.1" or "ICY" status lines with a three-digit code. For example,
 * "HTTP/1.1 200 OK" gives HTTP_1_1, code 200 and message "OK". "ICY 200" gives HTTP_1_0, code 200
 * and an empty message. Every malformed line throws ProtocolException.
 */
@Throws(ProtocolException::class)
fun parseStatusLine(statusLine: String): ad.b_2 {
  var protocol = ag.w_2.HTTP_1_0
  val codeStart: Int
  if (statusLine.startsWith("HTTP/1.")) {
    codeStart = 9
    // The code begins at index 9, so index 8 must be the space after the version. This length
    // check also guards the read of index 7 below.
    if (statusLine.length < 9 || statusLine[8] != ' ') {
      throw ProtocolException("Unexpected status line: $statusLine")
    }
    val minorVersion = statusLine[7] - '0'
    if (minorVersion != 0) {
      if (minorVersion != 1) {
        throw ProtocolException("Unexpected status line: $statusLine")
      }
      protocol = ag.w_2.HTTP_1_1
    }
  } else {
    if (!statusLine.startsWith("ICY ")) {
      throw ProtocolException("Unexpected status line: $statusLine")
    }
    codeStart = 4
  }
  val codeEnd = codeStart + 3
  if (statusLine.length < codeEnd) {
    throw ProtocolException("Unexpected status line: $statusLine")
  }
  val code = try {
    statusLine.substring(codeStart, codeEnd).toInt()
  } catch (e: NumberFormatException) {
    throw ProtocolException("Unexpected status line: $statusLine")
  }
  // Text after the code is optional, but when present it must start with a space. The message is
  // then everything after that space.
  val message = if (statusLine.length > codeEnd) {
    if (statusLine[codeEnd] != ' ') {
      throw ProtocolException("Unexpected status line: $statusLine")
    }
    statusLine.substring(codeStart + 4)
  } else {
    ""
  }
  return ad.b_2(protocol, code, message)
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
  return xf.j_2.e(primitive)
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

fun requireJsonEncoder(encoder: Encoder) {
  if ((encoder as? yf.t_2) == null) {
    throw IllegalStateException("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ${encoder::class}")
  }
}

fun requireJsonDecoder(decoder: Decoder): xf.i_2 {
  return decoder as? xf.i_2
    ?: throw IllegalStateException("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ${decoder::class}")
}

fun <A, B> pairOf(first: A, second: B): Pair<A, B> = Pair(first, second)

fun toExtractedText(value: l4.w_2): ExtractedText {
  val text = ExtractedText()
  val content = value.a.N
  text.text = content
  // Start offset 0 with partialStartOffset -1 reports the whole text rather than a changed range.
  text.startOffset = 0
  text.partialEndOffset = content.length
  text.partialStartOffset = -1
  val selection = value.b
  text.selectionStart = g4.m0_2.f(selection)
  text.selectionEnd = g4.m0_2.e(selection)
  // Single-line flag when the text holds no line break.
  text.flags = if ('\n' !in content) 1 else 0
  return text
}

/** A vertically laid out, snapping list of pages of [state]. */
@Composable
fun VerticalPagerLayout(
  state: n1.x_2,
  modifier: w2.r_2 = w2.o_2.a,
  contentPadding: i1.a1_2 = i1.b1_2(0f, 0f, 0f, 0f),
  pageSize: n1.g_2 = n1.g_2.a,
  pageSpacing: Float = 0f,
  horizontalAlignment: w2.i_2 = w2.c_2.W,
  flingBehavior: f1.f_2 = run {
    val snapThresholds = n1.s_2()
    val decay = z0.q0_2.a()
    val animationSpec = a1.e_2.p(0f, 1f, 1)
    val density = w3.i1_2.h.current
    val layoutDirection = w3.i1_2.n.current
    // The fling behavior is rebuilt whenever the state, density or layout direction changes.
    remember(state, decay, animationSpec, snapThresholds, density, layoutDirection) {
      f1.f_2(a0.e_2(state, d9.d2(11, state, layoutDirection), snapThresholds), decay, animationSpec)
    }
  },
  userScrollEnabled: Boolean = true,
  key: xe.c_2? = null,
  nestedScrollConnection: o3.a_2 = remember(state) { n1.a_2(state) },
  snapPosition: f1.m_2 = f1.l_2.c,
  overscrollEffect: c1.j_2 = c1.k1_2.a(),
  content: s2.c_2,
) {
  h0.h_2.c(
    pageSpacing,
    overscrollEffect,
    flingBehavior,
    snapPosition,
    contentPadding,
    pageSize,
    state,
    nestedScrollConnection,
    content,
    horizontalAlignment,
    modifier,
    key,
    userScrollEnabled,
  )
}

/** Runs effects on the current view whenever [value] or [enabled] changes. */
@Composable
fun ViewStateEffect(value: Int, enabled: Boolean = false) {
  val view = LocalView.current
  val valueState = remember { k2.f1_2(value) }
  k2.b_2.h(value, remember(value, view) { nf.f_2(value, view, valueState, null) })
  val enabledState = remember { k2.b_2.w(enabled) }
  k2.b_2.h(enabled, remember(view, enabled) { a9.l_2(view, enabledState, enabled, null, 3) })
}

fun <K, V> compactMap(map: java.util.LinkedHashMap<K, V>): Map<K, V> =
  when (map.size) {
    0 -> emptyMap()
    // A single entry becomes an immutable singleton copy. With two or more entries the same map
    // instance is returned, so later changes to it stay visible.
    1 -> map.singleEntryCopy()
    else -> map
  }

fun <K, V> Map<out K, V>.mergedWith(other: Map<out K, V>): java.util.LinkedHashMap<K, V> {
  val merged = java.util.LinkedHashMap<K, V>(this)
  // On duplicate keys the value from [other] wins. Keys of this map keep their order first.
  merged.putAll(other)
  return merged
}

fun <K, V> Map<out K, V>.withEntry(pair: Pair<K, V>): Map<K, V> {
  if (isEmpty()) {
    // An empty receiver yields an immutable singleton. Otherwise a copy is made, and an existing
    // key keeps its position with the new value.
    return singleEntryMap(pair)
  }
  val copy = java.util.LinkedHashMap<K, V>(this)
  copy.put(pair.first, pair.second)
  return copy
}

fun <K, V> putPairs(map: java.util.AbstractMap<K, V>, pairs: Array<out Pair<K, V>>) {
  for (pair in pairs) {
    map.put(pair.first, pair.second)
  }
}

fun <K, V> pairsToMap(pairs: java.util.ArrayList<Pair<K, V>>): Map<K, V> =
  when (pairs.size) {
    0 -> emptyMap()
    1 -> singleEntryMap(pairs[0])
    else -> {
      val map = java.util.LinkedHashMap<K, V>(hashMapCapacity(pairs.size))
      for (pair in pairs) {
        // Later pairs overwrite earlier ones with the same key, in list order.
        map.put(pair.first, pair.second)
      }
      map
    }
  }

fun <K, V> Map<out K, V>.readOnlyCopy(): Map<K, V> =
  when (size) {
    0 -> emptyMap()
    1 -> singleEntryCopy()
    else -> linkedCopy()
  }

fun <K, V> Map<out K, V>.linkedCopy(): java.util.LinkedHashMap<K, V> = java.util.LinkedHashMap(this)

fun <K, V> Map<out K, V>.singleEntryCopy(): Map<K, V> {
  // The map must be non-empty; next() throws NoSuchElementException otherwise.
  val entry = entries.iterator().next()
  return Collections.singletonMap(entry.key, entry.value)
}

fun setTraceCounter(value: Long, name: String) {
  // Below API level 29 the counter is not set at all.
  if (Build.VERSION.SDK_INT >= 29) {
    u4.a_2.b(value, name)
  }
}

/** Performs the first feedback of [haptic] that the running SDK supports. */
fun View.performHaptic(haptic: Haptic) {
  // Options are tried in list order; when none fits the running SDK, no feedback is performed.
  val option = haptic.options.firstOrNull { Build.VERSION.SDK_INT >= it.minSdk } ?: return
  performHapticFeedback(option.feedbackConstant)
}

/** A copy of [composition] whose first item is clipped and given [durationUs]. */
fun clipComposition(
  composition: c8.m_2,
  startPositionMs: Long,
  endPositionMs: Long,
  durationUs: Long,
  startsAtKeyFrame: Boolean,
  stripEffects: Boolean,
): c8.m_2 {
  val sequences = composition.a
  // Only the first item of the first sequence is read, and it is the one that gets clipped.
  val item = sequences[0].a[0]
  val clippingBuilder = d6.u_2()
  g6.a_2.e(startPositionMs >= 0L)
  clippingBuilder.a = startPositionMs
  // The condition accepts Long.MIN_VALUE for endPositionMs besides non-negative values, while the
  // start must be non-negative.
  g6.a_2.e(endPositionMs == Long.MIN_VALUE || endPositionMs >= 0L)
  clippingBuilder.b = endPositionMs
  clippingBuilder.c = startsAtKeyFrame
  val clipping = d6.v_2(clippingBuilder)
  var effects = item.f
  val mediaItemBuilder = item.a.a()
  mediaItemBuilder.d = clipping.a()
  val mediaItem = mediaItemBuilder.a()
  if (stripEffects) {
    effects = c8.h0_2(effects.a, dc.h1_2.Q)
  }
  val itemBuilder = item.a()
  itemBuilder.a = mediaItem
  // The duration must be positive. It is set on the builder and passed again to the item
  // constructor.
  g6.a_2.e(durationUs > 0L)
  itemBuilder.d = durationUs
  itemBuilder.f = effects
  val clippedItem = c8.b0_2(itemBuilder.a, itemBuilder.b, itemBuilder.c, durationUs, itemBuilder.e, effects)
  val compositionBuilder = composition.b()
  val newSequences = dc.m0_2.s(c8.c0_2(gd.c_2(arrayOf(clippedItem))))
  g6.a_2.d("The composition must contain at least one EditedMediaItemSequence.", !newSequences.isEmpty())
  compositionBuilder.a = dc.m0_2.p(newSequences)
  return compositionBuilder.a()
}

fun clipToShape(modifier: w2.r_2, shape: d3.n0_2): w2.r_2 =
  androidx.compose.ui.graphics.a_2.c(modifier, 0f, 0f, 0f, 0f, 0f, 0f, shape, 518143)

fun clipContent(modifier: w2.r_2): w2.r_2 =
  androidx.compose.ui.graphics.a_2.c(modifier, 0f, 0f, 0f, 0f, 0f, 0f, null, 520191)

/** Text layout constraints: the width is bounded only when wrapping or certain overflow modes apply. */
fun textConstraints(constraints: Long, softWrap: Boolean, overflow: Int, intrinsicWidth: Float): Long {
  val maxWidth = if ((softWrap || overflow == 2 || overflow == 4 || overflow == 5) && s4.a_2.d(constraints)) {
    s4.a_2.h(constraints)
  } else {
    Int.MAX_VALUE
  }
  val width = if (s4.a_2.j(constraints) != maxWidth) {
    nb.a_2.t(r1.p0_2.o(intrinsicWidth), s4.a_2.j(constraints), maxWidth)
  } else {
    maxWidth
  }
  return n3.c_2.V(0, width, 0, s4.a_2.g(constraints))
}

fun iconResId(icon: Any): Int {
  if (Build.VERSION.SDK_INT >= 28) {
    return e5.a_2.g(icon)
  }
  // Before API level 28 the getter is called by reflection. Any reflection failure is logged and
  // yields 0.
  try {
    return icon.javaClass.getMethod("getResId").invoke(icon) as Int
  } catch (e: IllegalAccessException) {
    Log.e("IconCompat", "Unable to get icon resource", e)
    return 0
  } catch (e: InvocationTargetException) {
    Log.e("IconCompat", "Unable to get icon resource", e)
    return 0
  } catch (e: NoSuchMethodException) {
    Log.e("IconCompat", "Unable to get icon resource", e)
    return 0
  }
}

fun iconResPackage(icon: Any): String? {
  if (Build.VERSION.SDK_INT >= 28) {
    return e5.a_2.h(icon)
  }
  // Reflection failures are logged and yield null.
  try {
    return icon.javaClass.getMethod("getResPackage").invoke(icon) as String?
  } catch (e: IllegalAccessException) {
    Log.e("IconCompat", "Unable to get icon package", e)
    return null
  } catch (e: InvocationTargetException) {
    Log.e("IconCompat", "Unable to get icon package", e)
    return null
  } catch (e: NoSuchMethodException) {
    Log.e("IconCompat", "Unable to get icon package", e)
    return null
  }
}

/** Size of the viewport along the main axis of [state]. */
fun viewportMainAxisSize(state: k1.o_2): Int =
  (if (state.p == e1.d1_2.Vertical) state.e() and 0xffffffffL else state.e() shr 32).toInt()

fun iconType(icon: Any): Int {
  if (Build.VERSION.SDK_INT >= 28) {
    return e5.a_2.n(icon)
  }
  // Reflection failures yield -1 after logging.
  try {
    return icon.javaClass.getMethod("getType").invoke(icon) as Int
  } catch (e: IllegalAccessException) {
    Log.e("IconCompat", "Unable to get icon type $icon", e)
    return -1
  } catch (e: InvocationTargetException) {
    Log.e("IconCompat", "Unable to get icon type $icon", e)
    return -1
  } catch (e: NoSuchMethodException) {
    Log.e("IconCompat", "Unable to get icon type $icon", e)
    return -1
  }
}

fun iconUri(icon: Any): Uri? {
  if (Build.VERSION.SDK_INT >= 28) {
    return e5.a_2.o(icon)
  }
  // Reflection failures are logged and yield null.
  try {
    return icon.javaClass.getMethod("getUri").invoke(icon) as Uri?
  } catch (e: IllegalAccessException) {
    Log.e("IconCompat", "Unable to get icon uri", e)
    return null
  } catch (e: InvocationTargetException) {
    Log.e("IconCompat", "Unable to get icon uri", e)
    return null
  } catch (e: NoSuchMethodException) {
    Log.e("IconCompat", "Unable to get icon uri", e)
    return null
  }
}

fun <K, V> requireValue(key: K, map: Map<K, V>): V {
  val value = map[key]
  // A key present with a null value returns null. Only a key that is absent throws.
  if (value == null && !map.containsKey(key)) {
    throw NoSuchElementException("Key $key is missing in the map.")
  }
  @Suppress("UNCHECKED_CAST")
  return value as V
}

/** Whether the code point belongs to one of the punctuation categories. */
fun isPunctuation(codePoint: Int): Boolean {
  // These seven values are the Unicode punctuation categories reported by Character.getType.
  // Symbols and spaces are not included.
  val type = Character.getType(codePoint)
  return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
}

/**
 * Masks the night bits of uiMode. Only the "night yes" value counts, so both "no" and "undefined"
 * give false.
 */
@Composable
fun isDarkMode(): Boolean = (LocalConfiguration.current.uiMode and 0x30) == 32

/** Initial hash map capacity that holds [expectedSize] entries without resizing. */
fun hashMapCapacity(expectedSize: Int): Int {
  // Negative sizes are returned unchanged.
  if (expectedSize < 0) {
    return expectedSize
  }
  if (expectedSize < 3) {
    return expectedSize + 1
  }
  // Divides by HashMap's default load factor of 0.75. For example, 12 entries give 12 / 0.75 + 1 =
  // 17. Sizes from 2^30 upward get Int.MAX_VALUE instead of overflowing.
  if (expectedSize < 1073741824) {
    return (expectedSize / 0.75f + 1.0f).toInt()
  }
  return Int.MAX_VALUE
}

fun <K, V> singleEntryMap(pair: Pair<K, V>): Map<K, V> = Collections.singletonMap(pair.first, pair.second)

fun <K, V> mapOfPairs(vararg pairs: Pair<K, V>): Map<K, V> {
  // Duplicate keys keep the last value given.
  if (pairs.size > 0) {
    val map = java.util.LinkedHashMap<K, V>(hashMapCapacity(pairs.size))
    putPairs(map, pairs)
    return map
  }
  return emptyMap()
}

fun <K, V> mapWithout(key: K, map: Map<out K, V>): Map<K, V> {
  val copy = map.linkedCopy()
  copy.remove(key)
  // The result may be a singleton or the empty map rather than a LinkedHashMap, so callers must
  // not cast it back to mutate it.
  return compactMap(copy)
}
