/*
 * Carries a trust level plus an optional verified name, identity key and scheme name.
 */
package app.chat3

data class PinnedBannerState(
    val kind: InviteTrustLevel,
    val verifiedName: String?,
    val identityKey: String?,
    val schemeName: String?,
) {
    override fun toString(): String =
        "RequestTrust(kind=$kind, verifiedName=$verifiedName, identityKey=$identityKey, schemeName=$schemeName)"
}
