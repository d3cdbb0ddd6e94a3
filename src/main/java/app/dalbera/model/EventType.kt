package app.dalbera.model

/** Whether a local event is a message, which the room previews show, or anything else. */
enum class EventType { MESSAGE, OTHER }
