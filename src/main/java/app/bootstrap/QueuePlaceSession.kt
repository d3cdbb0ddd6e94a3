package app.bootstrap

import app.agenda.ApiCallCoroutine
import app.agenda.ProfileNameCache
import app.api.model.BipeQueuePlace
import app.api.model.OrderAction

/**
 * SessionCoroutine's branch 10 (SessionCoroutine.kt, out: its other branches reach names that no file
 * holds) in the form that OrderActionHandler hands to requestQueueAction: [action] is taken on the queue
 * [place] at the account server, with the business's session.
 */
fun SessionCoroutine(api: ProfileNameCache, place: BipeQueuePlace, action: OrderAction): suspend () -> Any? = {
    api.withSessionApi<Any?>(ApiCallCoroutine(10, place, action))
    Unit
}
