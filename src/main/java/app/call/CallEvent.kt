package app.call

/** A message the widget driver hands to a call or widget session: a state update, an event or a to-device message. */
sealed interface CallEvent
