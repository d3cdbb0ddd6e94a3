/*
 * Extension functions on AccountApi that call the account service over HTTP and turn its replies
 * into model types. The lower layer is sendRequest, which runs an HttpRequestTask on the IO
 * dispatcher and hands back the status code with the raw body text. Some calls read that pair
 * themselves, so a 404 can become no badge, false or null. Others pass a deserializer to
 * executeRequest. Bodies that fail to decode become UnparsedFailure. Error bodies that do decode
 * go through errorFor and become ServerFailure, and all decoding shares one lenient json instance.
 */
@file:JvmName("BipeApiKt")

package app.api.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * Ignoring unknown keys lets the server add fields without breaking decoding here; PublishedApi
 * lets public inline functions in this module reach this internal value.
 */
@PublishedApi
internal val json = Json { ignoreUnknownKeys = true }

/**
 * Only 200, 404 and 410 are expected; a 200 body is kept as raw text, not decoded, and any other
 * status throws.
 */
suspend fun AccountApi.fetchBadge(email: String): BipeBadgeResult {
    val (code, text) = sendRequest("GET", listOf("v1", "badges", email))
    return when (code) {
        200 -> FetchBadgeOutcome.Badge(text)
        404 -> FetchBadgeOutcome.NoBadge
        410 -> {
            // A body that fails to decode or a reason that matches no BipeBadgeRevocation code
            // both fall back to REVOKED, so a 410 always yields Revoked.
            val revocation = runCatching { json.decodeFromString(BipeBadgeGone.serializer(), text).reason }
                .getOrNull()
                ?.let { wire -> BipeBadgeRevocation.entries.firstOrNull { it.code == wire } }
                ?: BipeBadgeRevocation.REVOKED
            FetchBadgeOutcome.Revoked(revocation)
        }
        else -> throw UnparsedFailure(code)
    }
}

/**
 * Needs a 200 whose body is an object with a "badges" array; a missing key or a non-array throws
 * UnparsedFailure with code 200.
 */
suspend fun AccountApi.fetchBadgeProofs(encodedBadge: String): List<String> {
    val (code, text) = sendRequest("GET", listOf("v1", "badges", encodedBadge, "proofs"))
    if (code != 200) throw UnparsedFailure(code)
    // Each array element becomes its JSON text through toString.
    return runCatching { json.parseToJsonElement(text).jsonObject["badges"]?.jsonArray }
        .getOrNull()
        ?.map(Any::toString)
        ?: throw UnparsedFailure(code)
}

/**
 * Same flow as fetchBadgeProofs, but it reads the "marks" array.
 */
suspend fun AccountApi.fetchBrandMarks(encodedCredential: String): List<String> {
    val (code, text) = sendRequest("GET", listOf("v1", "brand-marks", encodedCredential))
    if (code != 200) throw UnparsedFailure(code)
    return runCatching { json.parseToJsonElement(text).jsonObject["marks"]?.jsonArray }
        .getOrNull()
        ?.map(Any::toString)
        ?: throw UnparsedFailure(code)
}

/**
 * Both exception types become UnparsedFailure carrying the status code and the cause, so callers
 * catch one failure type for a bad body.
 */
fun <T> decodeBody(serializer: KSerializer<T>, text: String, code: Int): T =
    try {
        json.decodeFromString(serializer, text)
    } catch (cause: SerializationException) {
        throw UnparsedFailure(code, cause)
    } catch (cause: IllegalArgumentException) {
        throw UnparsedFailure(code, cause)
    }

/**
 * sendRequest itself checks no status; callers judge the returned code and text.
 */
suspend fun AccountApi.sendRequest(
    method: String,
    pathSegments: List<String>,
    body: ByteArray? = null,
    contentType: String = "application/json",
    authToken: String? = null,
    queryParams: List<Pair<String, String?>> = emptyList(),
    matrixServerName: String? = null,
): Pair<Int, String> =
    withContext(Dispatchers.IO) {
        // A query parameter without a value is left out.
        val query = queryParams.mapNotNull { (key, value) -> value?.let { key to it } }
        // The arguments are positional, so their order must match the HttpRequestTask constructor.
        HttpRequestTask(query, this@sendRequest, pathSegments, method, authToken, body, contentType, matrixServerName).run()
    }

/**
 * The token supplies both the bearer value and the server name sent with the request.
 */
suspend fun AccountApi.fetchHandle(handle: String, token: BipeOpenIdToken): BipeHandleRecord =
    executeRequest(
        method = "GET",
        pathSegments = listOf("v1", "handles", handle),
        authToken = token.accessToken,
        deserializer = BipeHandleRecord.serializer(),
        matrixServerName = token.matrixServerName,
    )

/**
 * The decoded userIds are copied into a List.
 */
suspend fun AccountApi.fetchInviteConnections(token: String): List<String> =
    executeRequest(
        method = "GET",
        pathSegments = listOf("v1", "me", "invite-connections"),
        authToken = token,
        deserializer = BipeInviteConnections.serializer(),
    ).userIds.let { it.toList() }

// Returns true only when the account type is "company".
suspend fun AccountApi.isCompanyAccount(userId: String): Boolean {
    // Only BipeException is turned into false; any other exception reaches the caller.
    return try {
        executeRequest(
            method = "GET",
            pathSegments = listOf("v1", "accounts", userId, "type"),
            deserializer = BipeAccountTypeResponse.serializer(),
        ).accountType == "company"
    } catch (e: BipeException) {
        // A failed lookup counts as not a company account.
        false
    }
}

// Whether [userId] has an account here: a 404 from the type lookup means none, and any other
// failure reaches the caller.
suspend fun AccountApi.hasAccount(userId: String): Boolean {
    // Uses the same endpoint as isCompanyAccount but ignores the body: any 2xx status means the
    // account exists.
    val (code, text) = sendRequest("GET", listOf("v1", "accounts", userId, "type"))
    if (code == 404) return false
    if (code !in 200..299) throw errorFor(code, text)
    return true
}

suspend fun AccountApi.lookupContacts(hashedNumbers: List<String>, token: BipeOpenIdToken): List<BipeHashMatch> =
    executeRequest(
        method = "POST",
        pathSegments = listOf("v1", "contacts", "lookup"),
        body = encodeBody(BipeContactLookupRequest.serializer(), BipeContactLookupRequest(hashedNumbers)),
        authToken = token.accessToken,
        deserializer = BipeContactLookupResponse.serializer(),
        matrixServerName = token.matrixServerName,
    ).matches

suspend fun AccountApi.fetchProfile(token: String): BipeMyProfile =
    executeRequest(
        method = "GET",
        pathSegments = listOf("v1", "me", "profile"),
        authToken = token,
        deserializer = BipeMyProfile.serializer(),
    )

/**
 * A 2xx body is decoded and a 404 gives null; any other status throws the error built by errorFor.
 */
suspend fun AccountApi.fetchProfileOrNull(userId: String): BipePublicProfile? {
    val (code, text) = sendRequest("GET", listOf("v1", "profiles", userId))
    return when {
        code in 200..299 -> decodeBody(BipePublicProfile.serializer(), text, code)
        code == 404 -> null
        else -> throw errorFor(code, text)
    }
}

/**
 * Values are nullable, so a handle can map to null.
 */
suspend fun AccountApi.resolveHandles(handles: List<String>, token: BipeOpenIdToken): Map<String, String?> =
    executeRequest(
        method = "POST",
        pathSegments = listOf("v1", "handles", "resolve"),
        body = encodeBody(BipeResolveRequest.serializer(), BipeResolveRequest(handles)),
        authToken = token.accessToken,
        deserializer = BipeResolveResponse.serializer(),
        matrixServerName = token.matrixServerName,
    ).handles

/**
 * If the body fails to decode as BipeErrorBody, the result is UnparsedFailure with just the
 * status; an error code that fromCode does not know becomes INTERNAL, while the reason, status and
 * triesLeft are kept.
 */
fun errorFor(code: Int, text: String): BipeException {
    val parsed = try {
        json.decodeFromString(BipeErrorBody.serializer(), text)
    } catch (e: Throwable) {
        null
    } ?: return UnparsedFailure(code)

    val errorCode = BipeErrorCode.fromCode(parsed.error) ?: BipeErrorCode.INTERNAL
    return ServerFailure(errorCode, parsed.reason, code, parsed.triesLeft)
}

/**
 * Builds HttpRequestTask directly instead of calling sendRequest, so it sets "image/jpeg" and
 * passes no server name.
 */
suspend fun AccountApi.uploadPhoto(token: String, jpegBytes: ByteArray, category: String? = null): BipeMyProfile {
    val path = listOf("v1", "me", "profile", "photo")
    // The category goes into the first slot, the same one sendRequest fills with query pairs; with
    // no category that slot is empty.
    val headers = if (category != null) listOf(Pair("source", category)) else emptyList()
    val (code, text) = withContext(Dispatchers.IO) { HttpRequestTask(headers, this@uploadPhoto, path, "PUT", token, jpegBytes, "image/jpeg", null).run() }
    // A non-2xx status throws through errorFor before any decoding; a 2xx body is read as the
    // updated profile.
    if (code !in 200..299) throw errorFor(code, text)
    return decodeBody(BipeMyProfile.serializer(), text, code)
}
