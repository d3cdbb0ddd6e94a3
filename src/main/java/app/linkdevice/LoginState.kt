package app.linkdevice

/** The link-device screen's state; State is the class under its own name. */
typealias LoginState = State
