package app.feature.settings

/** Check of the handle typed by the user. */
enum class HandleSaveStatus { EMPTY, UNCHANGED, AVAILABLE, SAVED, FAILED }
