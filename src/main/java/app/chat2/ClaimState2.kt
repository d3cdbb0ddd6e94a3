/*
 * Immutable snapshot of the claim screen: its phase, busy flag and optional notice.
 */
package app.chat2

data class ClaimState2(
    val phase: ClaimState,
    val busy: Boolean,
    val notice: Notice?,
) {
    override fun toString(): String = "State(phase=$phase, busy=$busy, notice=$notice)"
}
