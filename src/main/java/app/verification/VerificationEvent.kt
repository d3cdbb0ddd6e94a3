package app.verification

/** What the SDK's verification controller reported, queued for [SessionVerificationModel]. */
sealed interface VerificationEvent {
    /** The flow failed. */
    object Failed : VerificationEvent
}

/** The other device accepted the request. */
object AcceptedRequest : VerificationEvent

/** The emoji (SAS) comparison started. */
object StartedSas : VerificationEvent

/** Both sides confirmed: this device is verified. */
object Finished : VerificationEvent

/** The flow was cancelled by either side. */
object Cancelled : VerificationEvent
