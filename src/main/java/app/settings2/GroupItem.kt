package app.settings2

import app.dalbera.ui.SettingsGroup

/**
 * Wraps a SettingsGroup as a Marker; equality follows the wrapped group.
 */
data class Group(val group: SettingsGroup) : Marker
