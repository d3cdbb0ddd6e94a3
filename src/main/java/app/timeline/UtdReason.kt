package app.timeline

/** Why a message couldn't be decrypted, as the undecryptable bubble explains it. */
enum class UtdReason { UNKNOWN, HISTORY_NOT_ON_THIS_PHONE, NOT_SHARED, BEFORE_JOINED, UNAPPROVED_DEVICE }
