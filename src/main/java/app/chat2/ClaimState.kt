package app.chat2

/** Phase of the business claim screen; [Claim], [ContentLauncher] and [FailedResult] carry data. */
interface ClaimState {
    /** Nothing loaded yet, or a reload is running. */
    data object NONE : ClaimState

    /** The account has no business claim. */
    data object NOT_FOUND : ClaimState
}
