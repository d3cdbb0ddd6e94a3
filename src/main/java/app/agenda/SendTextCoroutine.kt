/*
 * Binds two fixed strings ahead of time, so a suspending call with one String input forwards all
 * three to AppHelpers.setRecoveryKey through the account API.
 */
package app.agenda

import app.input.AppHelpers

class SendTextCoroutine(
    @JvmField val host: MemberSessionManager,
    @JvmField val primary: String,
    @JvmField val secondary: String,
    // Variant index; every variant performs the same call.
    @JvmField val kind: Int,
) : suspend (String) -> Unit {
    override suspend fun invoke(input: String) {
        AppHelpers.setRecoveryKey(host.app.container().accountApi, primary, secondary, input)
    }
}
