package app.call2

// Call summary: outcome, length in minutes and the members who joined.
data class CallLine(
    val outcome: CallStatus,
    val minutes: Int?,
    val joined: List<String>,
) {
    /**
     * Same fields as the generated form, under the Bipe-prefixed name.
     */
    override fun toString() = "BipeCallLine(outcome=$outcome, minutes=$minutes, joined=$joined)"
}
