package app.account2

/**
 * A flow state that carries the issued token; the token is never printed.
 */
data class BipeLinkDone(
    override val flowId: String,
    val token: String,
) : FlowState() {
    // `token` is a live credential, so it is kept out of the string form.
    override fun toString() = "BipeLinkDone.Done(redacted)"
}
