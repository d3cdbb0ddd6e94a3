package app.chat2

/** Reads the business that this account has claimed, if any, into the claim's phase (BackgroundTask's kind 17). */
suspend fun ClaimViewModel.claim() {
    verifyClaim(session.accessToken ?: return)
}
