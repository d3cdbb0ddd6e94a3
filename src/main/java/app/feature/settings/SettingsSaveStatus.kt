package app.feature.settings

/** Phase of saving the handle. */
enum class SettingsSaveStatus { EDITING, SAVING, SAVED, FAILED }
