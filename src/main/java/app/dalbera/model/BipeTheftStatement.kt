/*
 * Holds a sub string with stolenAt, iat and exp as longs; not serializable.
 */
package app.dalbera.model

data class BipeTheftStatement(val sub: String, val stolenAt: Long, val iat: Long, val exp: Long)
