/*
 * Plain value with a required kind and optional app, model and os.
 */
package app.devices

data class UserAgent(val kind: String, val app: String?, val model: String?, val os: String?)
