/*
 * Maps a user-agent pattern to a device kind, with optional app, model and os.
 */
package app.dalbera.ui

data class DeviceUserAgentRule(
    val pattern: String,
    val kind: String,
    val app: String?,
    val model: String?,
    val os: String?,
)
