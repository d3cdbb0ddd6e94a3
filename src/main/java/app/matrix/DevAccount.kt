package app.matrix

/**
 * Equality and hashing still include the password; only toString drops it.
 */
data class DevAccount(val userId: String, val password: String) {

    // Leaves the password out
    override fun toString(): String = "DevAccount($userId)"
}
