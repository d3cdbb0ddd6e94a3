package app.chat

/** How the sign-up may start: still loading, with a valid invite, invite-only, or open to all. */
enum class OnbLoading { LOADING, INVITED, INVITE_ONLY, OPEN }
