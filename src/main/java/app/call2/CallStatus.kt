package app.call2

/** How a call in the timeline's call history turned out. */
enum class CallStatus { ONGOING, MISSED, DECLINED, ENDED }
