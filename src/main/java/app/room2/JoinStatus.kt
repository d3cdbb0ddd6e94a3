package app.room2

/**
 * Phase of opening a group link: loading its preview, ready to join, joining, or failed (an invalid link);
 * then the failures that ChatScreenLambda mode 5 tells apart: an invite-only group, a full one, no network.
 */
enum class JoinStatus {
    LOADING, READY, JOINING, FAILED, INVITE_ONLY, FULL, NETWORK;

    companion object {
        // The join's answers as BackgroundActionJob kind 18 names them: an invalid link, a group that refuses.
        val INVALID get() = FAILED
        val REFUSED get() = INVITE_ONLY
    }
}
