/*
 * Holds trust facts for an identity, serialised by kotlinx.serialization under a fixed serial name
 * rather than this class's own package path.
 */
package app.dalbera.ui

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chat.bipe.shared.generated.BipeTrustFacts")
data class BipeTrustFacts(
    val identity: String,
    val verifiedName: String?,
    val contact: String,
    val change: String,
    val warningKind: String?,
)
