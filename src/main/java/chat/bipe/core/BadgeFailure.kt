/*
 * Enumerates the fixed set of codes a badge verification can fail with; each constant is a bare
 * code and carries no data.
 */
package chat.bipe.core

/** The closed set of verification failure codes. */
public enum class BadgeFailure {
    UNSUPPORTED_VERSION,
    UNKNOWN_KID,
    INVALID_SIGNATURE,
    MALFORMED,
    EXPIRED,
    NOT_YET_VALID,
    SUBJECT_MISMATCH,
    MASTER_KEY_MISMATCH,
    UNKNOWN_ISSUER,
    ISSUER_MISMATCH,
    LEVEL_NOT_ALLOWED,
    UNKNOWN_SCHEME,
    SCHEME_NOT_ALLOWED,
    SCHEME_MISMATCH,
    LIFE_TOO_LONG,
    REGION_MISMATCH,
    ;

    /**
     * The empty companion gives extension functions a place to attach as static-style members of
     * BadgeFailure.
     */
    public companion object
}
