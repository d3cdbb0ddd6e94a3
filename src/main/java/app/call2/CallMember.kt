/*
 * Holds one call participant device's record.
 */
package app.call2

// One device of a call participant.
data class CallMember(
    val userId: String,
    val deviceId: String,
    val createdTs: Long,
    val focusUrl: String?,
) {
    /**
     * Joins user and device ids with a colon.
     */
    fun deviceKey() = "$userId:$deviceId"

    override fun toString() =
        "BipeCallMember(userId=$userId, deviceId=$deviceId, createdTs=$createdTs, focusUrl=$focusUrl)"
}
