/*
 * Groups a page URL and CSRF string with optional device, IP and user-agent strings.
 */
package app.devices.server

data class Consent(
    val pageUrl: String,
    val device: String?,
    val ip: String?,
    val csrf: String,
    val userAgent: String?,
)
