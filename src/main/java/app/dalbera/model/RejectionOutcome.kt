package app.dalbera.model

/** What the account server made of a signed gov.br document: accepted, rejected with its reason ([RejectedResult]), or failed. */
interface RejectionOutcome

/** The signed document was accepted. */
object UploadAccepted : RejectionOutcome

/** The document was neither accepted nor rejected with a reason. */
object UploadFailed : RejectionOutcome
