package app.navigation

/** Where the own-profile page leads: its edit form, the handle page, the contact methods and the sessions list. */
class ProfileActions(
    val onEdit: () -> Unit,
    val onHandle: () -> Unit,
    val onContactMethods: () -> Unit,
    val onSessions: () -> Unit,
)
