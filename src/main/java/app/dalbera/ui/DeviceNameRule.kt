/*
 * Maps a pattern string to the device name it yields.
 */
package app.dalbera.ui

data class DeviceNameRule(
    val pattern: String,
    val name: String,
)
