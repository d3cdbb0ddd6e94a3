package app.dalbera.ui

/** How a sign-up may join: with a valid invite, only by invite, or open to all. */
enum class GroupAccess { INVITED, INVITE_ONLY, OPEN }
