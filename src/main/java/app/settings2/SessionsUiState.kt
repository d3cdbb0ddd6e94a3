/*
 * Holds guardians, guarded rows, the picker, a pending confirmation and a load phase in one
 * immutable snapshot that is replaced through copy.
 */
package app.settings2

data class SessionsUiState(
    val guardians: List<Guardian>,
    val guarding: List<GuardedRow>,
    val lastMark: String?,
    val picker: List<TrustedContact>?,
    /** Confirmação de guarda pendente (marcar/desmarcar). */
    val confirm: Pair<MarkMode, GuardedRow>?,
    val pendingGuardians: List<Guardian>?,
    val phase: LoadState,
    val error: Int?,
) {
    /**
     * True only during LOADING or SAVING; every other phase counts as idle.
     */
    val isBusy: Boolean get() = phase == LoadState.LOADING || phase == LoadState.SAVING

    /**
     * Prints under the name State rather than SessionsUiState.
     */
    override fun toString(): String =
        "State(guardians=$guardians, guarding=$guarding, lastMark=$lastMark, picker=$picker, confirm=$confirm" +
            ", pendingGuardians=$pendingGuardians, phase=$phase, error=$error)"
}
