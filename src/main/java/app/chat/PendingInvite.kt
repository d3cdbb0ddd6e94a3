package app.chat

/** An invite code the user entered, with the result of looking it up. */
data class PendingInvite(
    val code: String,
    val groupName: String?,
    val valid: Boolean,
) {
    /**
     * Leaves out code and groupName, so printing an invite shows only its validity.
     */
    override fun toString(): String = "PendingInvite(valid=$valid)"
}
