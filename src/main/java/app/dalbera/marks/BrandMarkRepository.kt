package app.dalbera.marks

import app.api.model.AccountApi
import app.api.model.BipeException
import app.api.model.fetchBrandMarks
import app.dalbera.model.AccountType
import app.dalbera.model.BipeVerifier
import app.dalbera.model.Valid
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import prefs.PrefsStore
import okio.ByteString.Companion.decodeBase64

/**
 * Fetches a user's brand-mark envelopes, verifies them, and remembers which brands they named so
 * that a brand whose mark has gone away can still be reported.
 */
class BrandMarkRepository(
	private val apiClient: AccountApi,
	internal val scope: CoroutineScope,
	private val fetchAccountSession: ProfileLookup,
	private val markStore: PrefsStore,
) {

	/** The bundled trusted badge verifier, created on first use. */
	private val trustedVerifier by lazy(BipeVerifier::loadIssuers)

	internal val clock: () -> Long = CurrentTime

	internal val entries = MutableStateFlow<Map<String, Entry>>(emptyMap())

	/** The marks of each user as last fetched (or empty after a failed fetch). */
	internal val results = MutableStateFlow<Map<String, BipeBrandMarksState>>(emptyMap())

	internal val lock = Any()

	internal val inFlight = LinkedHashSet<String>()

	/**
	 * If the envelope fetch throws, the mark store is left untouched.
	 */
	@Throws(BipeException::class)
	internal suspend fun fetch(userId: String): Entry {
		val envelopes = apiClient.fetchBrandMarks(userId)
		// The account session is fetched only when there is an envelope to verify.
		val session = if (envelopes.isEmpty()) null else fetchAccountSession(userId)
		val now = clock()

		val found = ArrayList<BipeBrandMark>()
		for (envelope in envelopes) {
			// Envelopes that fail verification are skipped without error.
			val claims = (trustedVerifier.verifyEnvelope(envelope, userId, now, session) as? Valid)?.payload ?: continue
			if (claims.lvl != AccountType.BRAND_MARK) continue
			val id = claims.mark ?: continue
			// The first envelope with a given mark id wins; later duplicates are dropped.
			if (found.any { it.id == id }) continue
			val brand = claims.brand ?: continue
			val cnpj = claims.cnpj ?: continue
			val label = claims.label ?: continue
			found.add(BipeBrandMark(id, brand, claims.name, cnpj, label))
		}
		// At most three marks are kept, in envelope order. Extra verified marks are not
		// remembered, but their ids stay live.
		val marks = found.take(MARK_HEADER_LIMIT)

		// Mark ids named in each envelope's base64 payload, whether or not it verified.
		val liveMarkIdList = ArrayList<String>()
		for (envelope in envelopes) {
			// A malformed envelope, payload or base64 string gives null and names no mark.
			val markId = runCatching {
				val payload = json.parseToJsonElement(envelope).jsonObject["payload"] ?: return@runCatching null
				val encoded = payload.jsonPrimitive.contentOrNull ?: return@runCatching null
				val bytes = encoded.decodeBase64()?.toByteArray() ?: return@runCatching null
				json.parseToJsonElement(bytes.decodeToString()).jsonObject["mark"]?.jsonPrimitive?.contentOrNull
			}.getOrNull()
			if (markId != null) {
				liveMarkIdList.add(markId)
			}
		}
		// Unverified envelopes count too, so a mark is not reported ended just because it failed
		// verification.
		val liveMarkIds = liveMarkIdList.toSet()

		val stored: Map<String, String>
		synchronized(markStore.lock) {
			stored = markStore.readAll()[userId] ?: emptyMap()
		}
		val ended = stored.filterKeys { it !in liveMarkIds }

		// Remember the brands of stored marks still present plus the ones just verified.
		val stillLive = stored.filterKeys { it in liveMarkIds }
		val current = marks.associate { it.id to it.brandName }
		// For the same id, the freshly verified brand name replaces the stored one.
		val remembered = stillLive + current
		synchronized(markStore.lock) {
			// Re-read under the lock so the write starts from the latest map.
			val all = markStore.readAll()
			// A user with nothing to remember is removed from the store.
			val updated = if (remembered.isEmpty()) all - userId else all + (userId to remembered)
			// Prefs are written only when the map actually changed.
			if (updated != all) {
				markStore.cache = updated
				markStore.prefs.value.edit()
					.putString(markStore.key, Json.encodeToString(markStore.serializer, updated))
					.apply()
			}
		}

		// With ended brands "Zeta" and "Acme", endedBrand is "Acme". Expiry is now plus 600,000
		// ms.
		return Entry(BipeBrandMarksState(marks, ended.values.sorted().firstOrNull()), now + CacheTtl)
	}

	internal companion object {
		/** How long a fetched mark is trusted before it's re-fetched, in milliseconds. */
		val CacheTtl: Long = 10.minutes.inWholeMilliseconds

		/** Retry delay, in milliseconds. */
		val RetryDelay: Long = 2.minutes.inWholeMilliseconds

		/**
		 * Unknown fields in envelope and payload JSON are ignored.
		 */
		private val json = Json { ignoreUnknownKeys = true }
	}
}

