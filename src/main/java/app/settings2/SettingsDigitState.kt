package app.settings2

/** State of entering the PIN digits on a settings screen. */
interface SettingsDigitState
