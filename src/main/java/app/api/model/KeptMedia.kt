package app.api.model

import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * All three fields are required in input, since none has a default.
 */
@Serializable
data class BipeKeptMedia(
    val mediaId: String,
    val reason: BipeMediaKeepReason,
    val keptAt: Instant,
)
