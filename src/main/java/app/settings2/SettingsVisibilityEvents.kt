package app.settings2

/** The settings shown (app.agenda.CallbackAction kind 8 hands it to its callback). */
object SettingsShowEvent

/** The settings hidden (CallbackAction kind 9). */
object SettingsHideEvent
