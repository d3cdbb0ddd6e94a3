package app.chat2

/** Stage of building the year recap: reading the rooms, done, or done without any own message. */
enum class RecapStage { READING, DONE, EMPTY }
