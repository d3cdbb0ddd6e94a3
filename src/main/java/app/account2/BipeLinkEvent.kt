package app.account2

import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * Records one link change for one provider, with when it happened.
 */
@Serializable
data class BipeLinkEvent(
    val id: String,
    val provider: LinkProvider,
    val change: LinkChange,
    val at: Instant,
)
