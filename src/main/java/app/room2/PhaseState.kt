/*
 * Pairs a privacy option with a failure flag, and prints both.
 */
package app.room2

data class PhaseState(
    val phase: PrivacyOption,
    val failed: Boolean,
) {
    override fun toString(): String = "State(phase=$phase, failed=$failed)"
}
