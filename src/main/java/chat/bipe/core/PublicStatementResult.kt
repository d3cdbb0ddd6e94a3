/*
 * Sealed result where Valid holds the statement and Invalid a BadgeFailure, so a when needs no
 * else.
 */
package chat.bipe.core

sealed class PublicStatementResult {
    data class Valid(val statement: PublicIssuerStatement) : PublicStatementResult() {
        companion object
    }
    data class Invalid(val failure: BadgeFailure) : PublicStatementResult() {
        companion object
    }

    companion object
}
