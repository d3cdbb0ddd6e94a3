package app.dalbera.marks

/** The seal shown beside a user: a verified person (by bank or by state scheme), a verified company, or either suspended. */
enum class BadgeState {
    VERIFIED_ORGANIZATION,
    VERIFIED_DOMAIN,
    VERIFIED,
    DISPUTED_ORGANIZATION,
    DISPUTED,
}
