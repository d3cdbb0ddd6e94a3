package app.recovery

/** The flow was cancelled, replaced by a newer one, or expired before a result came back. */
object ProofSource : ProofResult
