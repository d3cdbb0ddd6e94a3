package app.api.model

/** What the business does with a booking request; [value] is the last segment of its path. */
enum class BookingDecision(val value: String) {
    ACCEPT("accept"), DECLINE("decline"), CANCEL("cancel"), NO_SHOW("no_show"),
}
