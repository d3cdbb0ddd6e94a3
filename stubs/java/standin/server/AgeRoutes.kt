/*
 * Stand-in for the account server's age assurance (PUT v1/me/age), which can't be had here: it
 * takes an account's age signal and gives the age band that it then holds, with when it took it.
 */
package standin.server

import app.api.model.BipeAgeSignalRequest
import app.api.model.BipeAgeSignalResponse

/** An adult from a lower bound of 18 on, a minor under an upper bound below 18, else unknown. */
internal fun AccountStore.setAge(account: AccountStore.Account, signal: BipeAgeSignalRequest): BipeAgeSignalResponse {
    account.ageBand = when {
        (signal.lower ?: 0) >= 18 -> "adult"
        (signal.upper ?: 18) < 18 -> "minor"
        else -> "unknown"
    }
    account.ageCheckedAt = clock()
    return BipeAgeSignalResponse(account.ageBand!!)
}
