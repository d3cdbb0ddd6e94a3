package app.recovery

/** The flow reported an error other than a cancellation. */
object FlowFailedOutcome : ProofResult
