package app.matrix

/** A saved session whose SDK store is gone from the device, so it can't be restored. */
class MissingStoreException(message: String) : Exception(message)
