package app.call

/** The phase of the running call, as its screen shows it. */
enum class CallStatus { CONNECTING, CALLING, CONNECTED, RECONNECTING, DECLINED, NO_ANSWER, ENDED, FAILED }
