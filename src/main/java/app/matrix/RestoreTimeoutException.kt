package app.matrix

/** An account start step that didn't finish within its time limit ("<step> timed out"). */
class RestoreTimeoutException(message: String) : Exception(message)
