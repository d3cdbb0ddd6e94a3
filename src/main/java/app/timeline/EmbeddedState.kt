package app.timeline

/** Whether the event a reply points at is still loading, shown, or can't be had. */
enum class EmbeddedState { LOADING, READY, UNAVAILABLE }
