package app.people

/** What a [TrustMark] on a profile vouches for, or warns of. */
enum class TrustMarkKind {
    VERIFIED_NAME,
    NAME_SUSPENDED,
    COMPANY,
    COMPANY_REVOKED,
    COMPANY_SUSPENDED,
    CONFIRMED_IN_PERSON,
}
