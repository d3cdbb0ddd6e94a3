package app.settings2

/** An entry picked in a device list. */
interface ListEntry
