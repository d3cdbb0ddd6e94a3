/*
 * Pairs an optional handle with an expiry time in milliseconds.
 */
package app.dalbera.model

data class HandleEntry(val handle: String?, val expiryMillis: Long) {
    override fun toString(): String = "Entry(handle=$handle, expiryMillis=$expiryMillis)"
}
