package app.rooms

/** A switch as a screen shows it: whether it is on, and what turning it on or off does. */
class ToggleState(val onToggle: (Boolean) -> Unit, val isOn: Boolean)
