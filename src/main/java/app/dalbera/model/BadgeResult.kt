package app.dalbera.model

/** What checking a badge envelope gives: [Valid] with its payload, or [InvalidState] with why. */
interface BadgeResult

/** Where a verifier finds the issuers' keys: an [IssuerKeyMap] or the issuers list ([PayloadSource]). */
sealed interface BadgeSource

/** Why a badge failed, by the code the core gives for it. */
enum class PixCode2(@JvmField val value: String) {
    UNSUPPORTED_VERSION("unsupported_version"),
    UNKNOWN_KID("unknown_kid"),
    INVALID_SIGNATURE("invalid_signature"),
    MALFORMED("malformed"),
    EXPIRED("expired"),
    NOT_YET_VALID("not_yet_valid"),
    SUBJECT_MISMATCH("subject_mismatch"),
    MASTER_KEY_MISMATCH("master_key_mismatch"),
    UNKNOWN_ISSUER("unknown_issuer"),
    ISSUER_MISMATCH("issuer_mismatch"),
    LEVEL_NOT_ALLOWED("level_not_allowed"),
    UNKNOWN_SCHEME("unknown_scheme"),
    SCHEME_NOT_ALLOWED("scheme_not_allowed"),
    SCHEME_MISMATCH("scheme_mismatch"),
    LIFE_TOO_LONG("life_too_long"),
    REGION_MISMATCH("region_mismatch"),
}
