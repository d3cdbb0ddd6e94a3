/*
 * Reads, uploads and edits sticker packs through a Matrix homeserver's client and media HTTP APIs.
 * Every request goes through sendRequest, which runs a blocking HttpURLConnection on the IO
 * dispatcher, returns null for 404 and throws the private UnauthorizedException for 401. Client
 * paths come from buildPath. Methods without a token argument get one from tokenProvider via
 * withTokenRetry, which retries once after a 401; methods given an accessToken never retry.
 */
package app.stickers

import app.fontloader.FontLoader.Companion.parseJsonObjects
import app.util.jsonInt
import app.util.jsonString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Keeps the server base URL and the signed-in user; tokenProvider is asked once per withTokenRetry
 * attempt, and a null token means no request is sent.
 */
class MatrixStickerApi(
	private val homeserverUrl: String,
	val userId: String,
	private val tokenProvider: () -> String?
) {
	/**
	 * Thrown by sendRequest on HTTP 401 and by withTokenRetry when no token exists; withTokenRetry
	 * catches only this type, so other IOExceptions are not retried.
	 */
	private class UnauthorizedException: IOException("Unauthorized")

	suspend fun updateStickerPack(
		segments: List<String>,
		body: String,
		accessToken: String
	) {
		val path = buildPath(segments)
		val payload = body.toByteArray()
		sendRequest("PUT", path, accessToken, payload, "application/json")
			?: throw IOException("Sticker pack update returned 404")
	}

	suspend fun fetchRoomStickerPacks(roomId: String, accessToken: String): List<StickerPack> {
		// The given token is used directly, so a 401 throws instead of retrying; a 404 or a body
		// that is not a JSON array gives an empty list.
		val raw = getRequest(accessToken, listOf("rooms", roomId, "state"))
			?: return emptyList()
		val events = runCatching { Json.parseToJsonElement(raw) as? JsonArray }.getOrNull()
			?: return emptyList()

		return events
			.mapNotNull { element ->
				val event = element as? JsonObject ?: return@mapNotNull null
				val type = (event["type"] as? JsonPrimitive)?.content
				if (type != "im.ponies.room_emotes") return@mapNotNull null
				val stateKey = (event["state_key"] as? JsonPrimitive)?.content
					?: return@mapNotNull null
				val content = event["content"] as? JsonObject
					?: return@mapNotNull null
				parseStickerPack(content, Room(roomId, stateKey))
			}
			.sortedBy { it.displayName ?: it.ref }
	}

	suspend fun uploadMedia(
		bytes: ByteArray,
		contentType: String,
		fileName: String,
		accessToken: String
	): String {
		// Uploads go under the media prefix, not the client one, so the URL is built here instead
		// of by buildPath; trimming a trailing '/' avoids a double slash.
		val normalizedBase = homeserverUrl.trimEnd('/')
		val buildEncrypted = buildString {
			append(normalizedBase)
			append("/_matrix/media/v3/upload?filename=")
			append(URLEncoder.encode(fileName, "UTF-8"))
		}
		val response = sendRequest("POST", buildEncrypted, accessToken, bytes, contentType)
			?: throw IOException("Upload returned 404")
		val obj = Json.parseToJsonElement(response) as? JsonObject
		val uri = (obj?.get("content_uri") as? JsonPrimitive)?.content
		return when {
			!uri.isNullOrBlank() && uri.startsWith("mxc://") -> uri
			else -> throw IOException("Upload returned no content_uri")
		}
	}

	suspend fun canManageStickers(roomId: String): Boolean {
		// Any failure, such as a missing token or a second 401, becomes null through runCatching
		// and so the answer false.
		val rawState = runCatching {
			withTokenRetry { token -> getRequest(token, listOf("rooms", roomId, "state")) }
		}.getOrNull() ?: return false

		val events = parseJsonObjects(rawState)
			?: return false
		val me = userId

		val isCreator = events.any { event ->
			jsonString(event["type"]) == "m.room.create" &&
				jsonString(event["sender"]) == me
		}
		if (isCreator) return true

		val powerLevels = events.firstOrNull { jsonString(it["type"]) == "m.room.power_levels" } ?: return false
		val content = powerLevels["content"] as? JsonObject ?: return false
		val eventsMap = content["events"] as? JsonObject
		// The required level is the pack type's entry in events, else state_default, else 50; the
		// user's level is their entry in users, else users_default, else 0. With none of these set
		// the check is 0 >= 50, so false; a user at 50 where the type needs 100 also gets false.
		val eventLevel = jsonInt(eventsMap?.get("im.ponies.room_emotes"))
			?: jsonInt(content["state_default"])
			?: 50
		val userLevel = jsonInt((content["users"] as? JsonObject)?.get(me))
			?: jsonInt(content["users_default"])
			?: 0
		return userLevel >= eventLevel
	}

	/**
	 * The packs the picker offers in room [roomId]: the account's own pack, the room's own packs, then
	 * the packs of the other rooms in its `im.ponies.emote_rooms` list (the first commit's syncEmotes).
	 */
	suspend fun loadStickerPickerPacks(roomId: String): List<StickerPack> = withTokenRetry { token -> syncEmotes(this, roomId, token) }.orEmpty()

	/** The stickers listed in the account data of type [key] (favourites, recents). */
	suspend fun loadStickerList(key: String): List<StickerRef> = withTokenRetry { getStickerPackStickers(this, it, key) }.orEmpty()


	/** Replaces the tags of [sticker] in the account's own pack; false for another pack's sticker or when the save fails. */
	suspend fun saveKeywords(sticker: Sticker, tags: Set<String>): Boolean = sticker.packId == AccountStickers.id && runCatching {
		// A 401 re-runs the whole block, read and write, so a retry reads the pack again instead
		// of writing an old copy.
		withTokenRetry { token ->
			val path = listOf("user", userId, "account_data", "im.ponies.user_emotes")
			val pack = getRequest(token, path)?.let { Json.parseToJsonElement(it) as? JsonObject } ?: throw IOException("No sticker pack")
			val images = pack["images"] as? JsonObject ?: throw IOException("No sticker pack")
			val image = images[sticker.shortcode] as? JsonObject ?: throw IOException("No sticker ${sticker.shortcode}")
			// Only this image's chat.bipe.tags key changes; map plus keeps every other image field
			// and pack key, and the whole pack is written back with PUT.
			val tagged = JsonObject(image + ("chat.bipe.tags" to JsonArray(tags.map { JsonPrimitive(it) })))
			updateStickerPack(path, JsonObject(pack + ("images" to JsonObject(images + (sticker.shortcode to tagged)))).toString(), token)
		}
	}.isSuccess

	fun buildPath(segments: List<String>): String {
		val baseUrl = homeserverUrl.trimEnd('/')
		// URLEncoder turns a space into '+', so '+' is replaced by %20 for a path; a literal plus
		// was already %2B. For example "my pack" becomes my%20pack and "!a:b" becomes %21a%3Ab.
		val encodedPath = segments.joinToString("/") { segment ->
			URLEncoder.encode(segment, "UTF-8").replace("+", "%20")
		}
		return "$baseUrl/_matrix/client/v3/$encodedPath"
	}

	suspend fun getRequest(accessToken: String, segments: List<String>): String? {
		return sendRequest("GET", buildPath(segments), accessToken, null, null)
	}

	// Retries once with a freshly fetched token when the server rejects the current one.
	suspend fun <T> withTokenRetry(block: suspend (String) -> T?): T? {
		val token = tokenProvider()
			?: throw UnauthorizedException()
		return try {
			block(token)
		} catch (e: UnauthorizedException) {
			// A single retry: a null token rethrows the first exception, and a 401 from the second
			// attempt is not caught.
			val refreshed = tokenProvider() ?: throw e
			block(refreshed)
		}
	}

	/** [withTokenRetry] under a hand-compiled coroutine's [continuation]: COROUTINE_SUSPENDED while it waits (the suspend call's own JVM form). */
	@JvmName("withTokenRetryUnder")
	fun withTokenRetry(block: suspend (String) -> Unit, continuation: Continuation<Unit?>): Any? {
		val run: suspend () -> Unit? = { withTokenRetry(block) }
		return run.startCoroutineUninterceptedOrReturn(continuation)
	}

	// Returns the response body, or null when the server answers 404.
	suspend fun sendRequest(
		method: String,
		url: String,
		accessToken: String,
		body: ByteArray?,
		contentType: String?
	): String? = withContext(Dispatchers.IO) {
		val connection = URL(url).openConnection() as HttpURLConnection
		try {
			connection.requestMethod = method
			connection.setRequestProperty("Authorization", "Bearer $accessToken")
			if (body != null) {
				connection.doOutput = true
				if (contentType != null) {
					connection.setRequestProperty("Content-Type", contentType)
				}
				connection.outputStream.use { it.write(body) }
			}
			// Reading responseCode sends the request; 404 gives null so GET callers can treat it
			// as absent, 401 feeds withTokenRetry, and any other code outside 200..299 throws with
			// its status.
			when (val code = connection.responseCode) {
				HttpURLConnection.HTTP_NOT_FOUND -> null
				HttpURLConnection.HTTP_UNAUTHORIZED -> throw UnauthorizedException()
				in 200..299 -> connection.inputStream.bufferedReader().use { it.readText() }
				else -> throw IOException("HTTP $code")
			}
		} finally {
			connection.disconnect()
		}
	}
}
