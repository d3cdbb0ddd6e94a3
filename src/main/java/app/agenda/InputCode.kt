package app.agenda

/** Why a brand-mark invite code was not taken. */
enum class InputCode { FAILED, CODE_INVALID, LIMIT, ALREADY_HELD, OWN_BRAND, NOT_VERIFIED }
