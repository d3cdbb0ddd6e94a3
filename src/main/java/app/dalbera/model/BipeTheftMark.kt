/*
 * Serializable record of an account's theft mark, with its stolen time kept as text and parsed on
 * demand.
 */
package app.dalbera.model

import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chat.bipe.shared.BipeTheftMark")
data class BipeTheftMark(
    @SerialName("user_id") val userId: String,
    @SerialName("stolen_at") val stolenAt: String,
    @SerialName("marked_by") val markedBy: String,
    @SerialName("cleared_at") val clearedAt: String? = null,
) {
    /** Parse [stolenAt] into an `Instant`, or null if malformed. */
    fun parseStolenAt(): Instant? = try {
        // Expects ISO-8601 instant text with a Z or offset; other input throws and yields null
        // below.
        Instant.parse(stolenAt)
    } catch (e: CancellationException) {
        // Rethrown so the catch-all below cannot swallow cancellation.
        throw e
    } catch (e: Exception) {
        null
    }
}
