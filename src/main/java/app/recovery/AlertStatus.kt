package app.recovery

/** Where the recovery alert stands: shown, or cancelled by its owner (back then hides it). */
enum class AlertStatus { SHOWN, CANCELLED }
