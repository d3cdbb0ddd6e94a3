package app.account2

/** Where a provider-link flow that the browser finished stands: done, cancelled or failed. */
sealed class FlowState {
    abstract val flowId: String

    companion object {
        /** The form of flow ids and tokens that come back in the redirect. */
        val ID_REGEX = Regex("[A-Za-z0-9._-]{1,256}")
    }
}
