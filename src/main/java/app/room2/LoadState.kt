package app.room2

/**
 * State of opening a room link: loading the preview, showing it, not found, invite-only (a knock
 * is offered), knock sent, or failed.
 */
enum class LoadState { LOADING, PREVIEW, NOT_FOUND, INVITE_ONLY, KNOCK_SENT, FAILED }
