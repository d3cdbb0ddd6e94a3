package app.settings2

/** Server state of a started account recovery (on the wire waiting, cancelled, expired, completed). SENT is the one still active. */
enum class BipeOutboundState { SENT, FAILED, FAILED_PERMANENT, PENDING }
