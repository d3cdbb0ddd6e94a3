package app.feature.settings

/** The handle's state as the chat list reads it: HandleViewModel's [State]. */
typealias HandleState = State
