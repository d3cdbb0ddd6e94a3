package app.timeline

/** What a timeline row shows: a message, a day divider, a call line or a handle change. */
enum class TimelineItemKind { MESSAGE, DATE_SEPARATOR, CALL, HANDLE_CHANGE, UNSUPPORTED }
