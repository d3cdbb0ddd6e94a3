/*
 * Wraps a BipeTheftStatement and prints it as Valid(statement=...).
 */
package app.dalbera.model

data class ValidStatement(val statement: BipeTheftStatement) {
    override fun toString(): String = "Valid(statement=$statement)"
}
