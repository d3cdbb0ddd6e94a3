/*
 * Adapts a recovery record to RecoveryEvent, taking its id from that record.
 */
package app.recovery

import app.api.model.BipeRecovery as Recovery

data class RecoveryWrapper(
    val recovery: Recovery,
) : RecoveryEvent {
    override val id: String get() = recovery.id

    override fun toString(): String = "Recovery(recovery=$recovery)"
}
