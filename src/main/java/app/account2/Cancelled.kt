package app.account2

/** The user cancelled the flow. */
data class Cancelled(
    override val flowId: String,
    ) : FlowState()
