package app.chat3

import app.intent.AppUtils

// Suspending action on a string argument: mode 0 creates an invite, any other mode fetches invites.
class StringSuspendLambda(val mode: Int, val svc: BringPeopleStore) {

    suspend operator fun invoke(p1: String): Any? {
        // Both calls get the same inviteApi and the string unchanged.
        return if (mode == 0) AppUtils.createInvite(svc.inviteApi, p1) else AppUtils.fetchInvites(svc.inviteApi, p1)
    }
}
