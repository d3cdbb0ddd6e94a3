package signals

/** What the PIN reminder tells its listener about an answer. */
enum class AnswerSignal { RIGHT, WRONG }
