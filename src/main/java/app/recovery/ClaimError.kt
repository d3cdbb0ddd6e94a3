package app.recovery

import chat.bipe.app.R

/** Why claiming an account from the old phone failed, with the text that tells it. */
enum class ClaimError(val messageRes: Int) {
    NOT_BIPE_CODE(R.string.bipe_qr_not_bipe_code),

    /** The sign-in that the code started ended without a session (QrLoginController). */
    SIGN_IN_FAILED(R.string.bipe_qr_sign_in_failed),
}
