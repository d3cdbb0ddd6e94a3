package app.room2

/** How much history a new member sees: from joining on, or everything shared. */
enum class HistoryLevel { JOINED, SHARED }
