package links

import android.content.Context
import app.api.model.ApiClient
import app.matrix.AccountSession
import kotlin.coroutines.Continuation

/** The group's link as the invite screen holds it (DispatchTask branch 13, kind 15): the account and its API. */
class LinkTask(
    val context: Context,
    val account: AccountSession,
    val api: ApiClient,
    continuation: Continuation<*>?,
    val kind: Int,
)
