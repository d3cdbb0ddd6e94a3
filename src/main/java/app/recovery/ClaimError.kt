package app.recovery

/** Why claiming an account from the old phone failed. */
enum class ClaimError { NOT_BIPE_CODE }
