/*
 * Serializable lists of guardians and guarded accounts plus an optional last mark (key last_mark),
 * defaulting to empty or null.
 */
package app.dalbera.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chat.bipe.shared.BipeGuardianState")
data class BipeGuardianState(
  val guardians: List<BipeGuardian> = emptyList(),
  val guarding: List<BipeGuardedAccount> = emptyList(),
  @SerialName("last_mark") val lastMark: BipeTheftMark? = null,
)
