/*
 * Loads older timeline events 50 per request, up to 5 requests in mode 0 and 10 in any other mode.
 */
package app.timeline

import org.gallarel.rustcomponents.sdk.Timeline

class PaginateBackwards(private val timeline: Timeline, private val mode: Int) {
    suspend operator fun invoke() {
        val maxPages = when (mode) {
            0 -> 5
            else -> 10
        }
        var page = 0
        while (page < maxPages) {
            val hitStart = runCatching {
                timeline.paginateBackwards(numEvents = 50u)
            }.getOrNull()
            // A failed call gives null and ends the loop, as does a result saying the start was
            // reached.
            if (hitStart ?: break) break
            page++
        }
    }
}
