package app.state

/** Events received and not yet handled, oldest first (BackgroundJob kind 4 collects a network source into one). */
class PendingEvents {
    val events = ArrayList<Any?>()
}
