package app.recovery

/**
 * Outcome of a sign-in flow opened in a Custom Tab: a [Proof], [ProofSource] when the flow was
 * cancelled or expired, or [FlowFailedOutcome] when it failed.
 */
sealed interface ProofResult
