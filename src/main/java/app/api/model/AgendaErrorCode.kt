package app.api.model

/**
 * The error codes the account server puts in the "error" field of an error body. The wire code
 * is the constant's name in lower case ("slot_taken"). The first commit reads some by position
 * (FormatUtils.errorMessage, ClaimViewModel.errorMessageFor, BipeActionsCoroutine's PIN check), so
 * they stand in the order that BipeException.toUserMessage names them, with the codes that it
 * leaves to its default between: BAD_REQUEST is 0, RATE_LIMITED 10, PIN_WRONG 13, PIN_BLOCKED 14,
 * SLOT_TAKEN 31 to SIGNATURE_INVALID 54.
 */
enum class AgendaErrorCode {
    BAD_REQUEST, NOT_FOUND, INVALID_INVITE, INVITE_QUOTA, EMAIL_TAKEN, VALIDATION, HANDLE_TAKEN, HANDLE_COOLDOWN,
    ATTESTATION_INVALID, UNAUTHORIZED, RATE_LIMITED, SEQUENCE_INVALID, PIN_WEAK, PIN_WRONG, PIN_BLOCKED, PIN_NOT_SET,
    DELETION_PIN_NOT_SET, DELETION_ALREADY_REQUESTED, RECOVERY_INVALID, RECOVERY_CHANGED, BAD_EMAIL, EMAIL_UNAVAILABLE,
    INVALID, TERMS_REQUIRED, LINKED_ACCOUNT_TAKEN, LINKED_TOKEN_INVALID, LINKED_APP_NOT_LINKED, LINK_TAKEN,
    ACCOUNT_HAS_PAYMENTS, PIN_RESET_PENDING, CLIENT_OUTDATED,
    SLOT_TAKEN, HOLD_EXPIRED, TOO_MANY_OPEN, OUTSIDE_NOTICE, OUTSIDE_HORIZON, NOT_PUBLISHED, CANCEL_WINDOW,
    QUEUE_CLOSED, QUEUE_ALREADY_JOINED, QUEUE_INACTIVE, ORDER_QUOTE_EXPIRED, ORDER_QUOTE_VERSION, ORDER_QUOTE_ERROR,
    ORDER_RATE_LIMITED, ORDER_ERROR, ORDER_ITEM_UNAVAILABLE, ORDER_PRICE_MISMATCH, ORDER_STORE_CLOSED, ORDER_NO_PIX_KEY,
    ORDER_PIX_INVALID, CLAIM_CNPJ_INVALID, CLAIM_REJECTED, CNPJ_TAKEN, SIGNATURE_INVALID,
    BRAND_MARKS_NOT_VERIFIED, BRAND_MARKS_LIMIT, AGENDA_LIMIT, GROUP_ACCESS, GROUP_FULL, TEAM_OWNER_ONLY, TEAM_QUOTA,
    TEAM_ERROR, ADD_TOKEN_EXPIRED, ASSIGN_FORBIDDEN, ASSIGN_BAD_RECIPIENT, INTERNAL_NOT_EMPLOYEE, INTERNAL_ERROR,
    SERVER_ERROR, PREROLL_REQUIRED, PACK_INVALID, APP_CHECK_INVALID, FEE_TOO_LOW, PAYMENT_PENDING,
    CHAT_TAKEN, DEVICE_KEY_EXISTS, FULL, GERAL_EXISTS, GROUP_LINK_NO_ACCESS, INTERNAL, PROFILE_INVALID, REFUSED,
    SEAT_LIMIT, TOKEN_INVALID;

    val code: String get() = name.lowercase()

    companion object {
        /** The constant whose wire code is [code], or null for a code this client doesn't know. */
        fun fromCode(code: String): AgendaErrorCode? = entries.firstOrNull { it.code == code }

        // The PIN reset's codes as RoomActionCoroutine names them: a reset already waiting, and one the account can't have.
        val RECOVERY_PENDING get() = PIN_RESET_PENDING
        val RECOVERY_NOT_ALLOWED get() = REFUSED

        // Other names the callers give to the same codes.
        val INVITE_INVALID get() = INVALID_INVITE
        val INVITE_QUOTA_EXHAUSTED get() = INVITE_QUOTA
        val WRONG_PIN get() = PIN_WRONG
        val BRAND_MARK_LIMIT get() = BRAND_MARKS_LIMIT
        val BRAND_NOT_VERIFIED get() = BRAND_MARKS_NOT_VERIFIED
        val ITEM_UNAVAILABLE get() = ORDER_ITEM_UNAVAILABLE
        val PRICE_NOT_FIXED get() = ORDER_PRICE_MISMATCH
        val QUOTE_VERSION_CHANGED get() = ORDER_QUOTE_VERSION
        val QUOTE_EXPIRED get() = ORDER_QUOTE_EXPIRED
    }
}

typealias ServerFailureCode = AgendaErrorCode
typealias BipeErrorCode = AgendaErrorCode
typealias ApiErrorCode = AgendaErrorCode
