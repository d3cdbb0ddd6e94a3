/*
 * An immutable value holding a claim's phase, optional check code, optional error and pasted text.
 */
package app.recovery

data class ClaimState(
    val phase: ClaimPhase,
    val checkCode: String?,
    val error: ClaimError?,
    val pasted: String,
)
