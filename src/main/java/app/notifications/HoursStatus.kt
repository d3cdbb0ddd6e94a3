package app.notifications

/** Where the work-hours editor stands: loading the saved hours, showing them, saving, or failed. */
enum class HoursStatus { LOADING, SHOWN, SAVING, FAILED }
