package recovery

/** A recovery token read back from Block Store: its account's user id (null for the bare key's token) and the secret. */
data class RecoveryToken(val id: String?, val secret: String)
