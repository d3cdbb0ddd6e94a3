package app.settings2

/** Where the privacy export stands: idle, asking for the app PIN or the system prompt, preparing, or failed. */
enum class ExportStatus { IDLE, ENTER_PIN, CONFIRM_IDENTITY, PREPARING, FAILED }
