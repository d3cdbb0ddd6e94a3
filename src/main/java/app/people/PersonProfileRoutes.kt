package app.people

/** Navigation callbacks of the person profile. */
internal data class PersonProfileRoutes(
    /** Opens the chat. */
    val openChat: (String) -> Unit,
    /** Opens the report flow. */
    val openReport: (String) -> Unit,
    /** Starts a new group. */
    val newGroup: ((String) -> Unit)? = null,
    /** Opens the notification settings. */
    val notifications: ((String) -> Unit)? = null,
)
