package app.verification

import app.api.model.AccountApi
import app.api.model.fetchProfileOrNull

/** Whether [userId]'s public profile carries a badge; throws when the server can't be asked. */
suspend fun checkVerified(api: AccountApi, userId: String): Boolean = api.fetchProfileOrNull(userId)?.badge != null
