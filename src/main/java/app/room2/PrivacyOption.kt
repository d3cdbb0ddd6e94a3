package app.room2

/** State of a group's public feed address: [IdleState] before it is looked up, [Missing], or [Shown]. */
sealed interface PrivacyOption {
    /** The group has no public feed of its own. */
    data object Missing : PrivacyOption
}

/** The feed address has not been looked up yet. */
data object IdleState : PrivacyOption
