/*
 * One choice in the notification list: its mode, optional footer text resource, and whether it is
 * current.
 */
package app.room2

data class NotifyOption(val mode: NotifyMode, val footer: Int?, val isDefault: Boolean)
