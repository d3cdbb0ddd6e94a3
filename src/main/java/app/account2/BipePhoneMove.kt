package app.account2

import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * Only ends may be absent from the input, and then it decodes to null.
 */
@Serializable
data class BipePhoneMove(
    val id: String,
    val direction: String,
    val state: String,
    val ends: Instant? = null,
)
