package app.timeline

/** What a timeline row shows: a message, a day divider, a call line, a handle change or a membership or group change. */
enum class TimelineItemKind { MESSAGE, DATE_SEPARATOR, CALL, HANDLE_CHANGE, STATE, UNSUPPORTED, UNDECRYPTABLE }
