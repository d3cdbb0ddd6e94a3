package app.dalbera.model

import chat.bipe.core.scamWarningKind

object ScamWarnings {
private data class CachedWarning(val bodyHash: Int, val kind: RowKind?)
private val warningCache = HashMap<String?, CachedWarning>()

/**
 * Classifies the body, reusing the cached result for this event id while the body's hash
 * is unchanged.
 */
internal fun classifyCached(body: String, eventId: String?): RowKind? {
    val bodyHash = body.hashCode()
    synchronized(warningCache) {
      warningCache[eventId]?.let { cachedWarning ->
        if (cachedWarning.bodyHash == bodyHash) return cachedWarning.kind
      }
    }

    /**
     * Runs outside the lock so other callers are not blocked; concurrent misses may classify the
     * same body twice.
     */
    val kind = classifyExcluding(body, emptySet())
    synchronized(warningCache) {
      // At 2,000 entries the whole cache is dropped, not just the oldest entry.
      if (warningCache.size >= 2_000) warningCache.clear()
      warningCache[eventId] = CachedWarning(bodyHash, kind)
    }
    return kind
  }

  /**
   * Classifies the body without the cache, ignoring the given kinds.
   */
  fun classifyExcluding(body: String, skipping: Set<RowKind>): RowKind? {
    val skipKinds = skipping.map { it.kind() }
    val resolved = scamWarningKind(body, skipKinds)
    return RowKind.entries.firstOrNull { it.kind() == resolved }
  }

}
