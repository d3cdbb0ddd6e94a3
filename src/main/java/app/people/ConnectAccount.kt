package app.people

import android.content.Context
import app.api.model.AccountApi
import app.api.model.BipeAccountStatus
import app.matrix.AccountSession

/**
 * Connects the signed-in [session] to the account server (SessionCoroutine's branch 15): the
 * account as the server keeps it, read with the session's token (a rejected token is asked for once
 * more).
 */
@Suppress("UNUSED_PARAMETER")
suspend fun connectAccount(context: Context, session: AccountSession, api: AccountApi): BipeAccountStatus =
    AccountApi.retryPolicy.runWithAccessToken({ api.signIn(session) }) { token -> api.getAccount(token) }
