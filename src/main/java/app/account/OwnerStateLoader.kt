/*
 * Asks the invite view model for a signup start and stores it in result; a null answer leaves
 * result's previous value untouched.
 */
package app.account

import androidx.compose.runtime.MutableState
import app.chat.SignupStart

internal suspend fun ensureSignupChat(
    deleteV2: InviteViewModel,
    result: MutableState<SignupStart?>,
    cleanupInterval: Boolean,
) {
    val r = deleteV2.sendInvite(cleanupInterval) ?: return
    result.value = r
}
