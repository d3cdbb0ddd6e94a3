package app.dalbera.marks

/** Looks up a user's identity (master) key, the key a badge is bound to; null when none is known. */
typealias ProfileLookup = suspend (userId: String) -> String?
