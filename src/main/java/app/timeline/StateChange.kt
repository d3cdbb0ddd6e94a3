package app.timeline

/**
 * The change a state line tells of, in the order that MembershipTextFormatter's switch reads: RENAMED
 * carries the new display name; the others name their actor and targets.
 */
enum class StateChange {
    JOINED, LEFT, INVITED, REMOVED, BANNED, RENAMED, NAME_REMOVED, PHOTO_CHANGED, PHOTO_REMOVED,
    DESCRIPTION_CHANGED, DESCRIPTION_REMOVED, MADE_ADMIN, MADE_MODERATOR, REMOVED_ADMIN, REMOVED_MODERATOR,
}
