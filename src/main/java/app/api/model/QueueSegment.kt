package app.api.model

/** What the business does with a place of its queue; [value] is the last segment of its path. */
enum class QueueSegment(val value: String) {
    CALL("call"), SERVE("serve"), NO_SHOW("no_show"),
}
