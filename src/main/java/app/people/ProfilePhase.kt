package app.people

/** Where loading a person's profile stands: loading, not found, or ready to show. */
enum class ProfilePhase { LOADING, NOT_FOUND, READY }
