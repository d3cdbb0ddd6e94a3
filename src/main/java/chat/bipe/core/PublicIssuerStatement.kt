/*
 * Wraps a single mutable BadgeClaims value.
 */
package chat.bipe.core

data class PublicIssuerStatement(var claims: BadgeClaims) {
    companion object
}
