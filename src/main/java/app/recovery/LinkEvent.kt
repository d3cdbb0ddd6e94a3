package app.recovery

import app.account2.BipeLinkEvent

// wrap link event
data class Link(val event: BipeLinkEvent) : RecoveryEvent {
    /**
     * The event's id is the link event's own id.
     */
    override val id: String
        get() = event.id
}
