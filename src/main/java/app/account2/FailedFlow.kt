package app.account2

/** A flow that ended in failure. */
data class FailedFlow(override val flowId: String) : FlowState() {
    /**
     * Printed as Failed with its flow id, not under the class name.
     */
    override fun toString(): String = "Failed(flowId=$flowId)"
}
