package app.room2

/** A page opened from the group details screen. */
enum class GroupDetailsPage { GALLERY, MEMBERS, ADD_MEMBERS, PRIVACY, INVITE_LINK, THREADS, POLLS, NOTIFICATIONS, REPORT }
