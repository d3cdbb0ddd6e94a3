package app.dalbera.model

/** Where a step of the trust checklist stands. */
enum class ReadReceipt { DONE, TODO, COMING_SOON }
