package app.api.model

/** What the badge lookup of a user found. */
sealed interface FetchBadgeOutcome {
    /** The user has no badge (404). */
    object NoBadge : FetchBadgeOutcome

    /** The badge was withdrawn (410), for [reason]. */
    data class Revoked(val reason: BipeBadgeRevocation) : FetchBadgeOutcome

    /** The badge envelope, its JSON text undecoded. */
    data class Badge(val json: String) : FetchBadgeOutcome
}

typealias BipeBadgeResult = FetchBadgeOutcome

/** Why a badge was withdrawn; [code] is the reason's wire text. */
enum class BipeBadgeRevocation(val code: String) {
    REVOKED("revoked"),
}
