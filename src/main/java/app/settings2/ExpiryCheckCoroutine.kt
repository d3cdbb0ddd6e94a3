package app.settings2

import app.account2.AccountHelpers
import app.account2.ConfirmSoon
import app.account2.Expired
import app.account2.FreshState
import app.account2.MyPhone
import app.account2.NoExpiry
import app.api.model.AccountApi
import app.confirm.AttemptFetchCoroutine
import app.dispatch4.CoroutineUtils
import app.theme.IllegalInviteStatusException
import java.time.Instant

/**
 * Suspend lambdas of [PhoneConfirmStore].
 *
 *  - [kind] 0: hands the given string, together with the store's API, to [CoroutineUtils.submit].
 *  - any other [kind]: fetches the phone through the API's retry policy. A failed fetch is
 *    ignored. If the phone's status is [ConfirmSoon] or [Expired], a marker string
 *    ("<epochSec>:soon|expired") is written to the shared prefs and the status is published
 *    to the visible state, but only when the stored marker differs.
 */
internal class ExpiryCheckCoroutine(
    private val owner: PhoneConfirmStore,
    private val kind: Int,
) : suspend (Any?) -> Any? {

    override suspend fun invoke(arg: Any?): Any? = when (kind) {
        // A non-String arg throws ClassCastException here.
        0 -> CoroutineUtils.submit(owner.accountApi, arg as String)
        else -> checkExpiry()
    }

    private suspend fun checkExpiry() {
        // Any failure, including a result that is not a MyPhone, yields null and the check ends
        // without effect.
        val phone = runCatching {
            AccountApi.retryPolicy.runWithAccessToken(AttemptFetchCoroutine(owner, 3), ExpiryCheckCoroutine(owner, 0)) as MyPhone
        }.getOrNull()
        phone?.let { p ->
            val phoneStatus = AccountHelpers.phoneStatus(p)
            when (phoneStatus) {
                // NoExpiry and FreshState never write a marker; only ConfirmSoon and Expired pass
                // the check below.
                NoExpiry -> null
                is FreshState -> phoneStatus.at
                is ConfirmSoon -> phoneStatus.by
                is Expired -> phoneStatus.since
                else -> throw IllegalInviteStatusException()
            }.let { effectiveInstant: Instant? ->
                if (effectiveInstant != null && (phoneStatus is ConfirmSoon || phoneStatus is Expired)) {
                    // An Expired status at epoch second 120 gives "120:expired".
                    val marker = effectiveInstant.epochSecond.toString() + ":" + (if (phoneStatus is Expired) "expired" else "soon")
                    val prefs = owner.preferences
                    val key = owner.shownKey
                    // Publishing only on a changed marker shows the same status and instant once,
                    // even across repeated checks.
                    if (prefs.getString(key, null) != marker) {
                        prefs.edit().putString(key, marker).apply()
                        owner.visibleState.value = phoneStatus
                    }
                }
            }
        }
    }
}
