/*
 * Mutable record bundling badge claims with the issuer's name and region strings.
 */
package chat.bipe.core

data class IssuedBadge(
    var claims: BadgeClaims,
    var issuerName: String,
    var issuerRegion: String,
) {
    companion object {}
}
