package app.agenda

import app.api.model.BusinessDomain
import app.chat2.ClaimViewModel
import app.chat2.DomainClaim
import app.chat2.SuspendTasks

/**
 * ActionLambda3's kind 5 built alone: a claimed domain's Verify (the claim page's domains, poll/ScreenContentLambda
 * tag 12, build it as PairClick). ActionLambda3.kt stays out (its kind 8 names AppScreens.createYearRecapImage, held
 * nowhere); once it comes in, this file goes.
 */
class ActionLambda3(val kind: Int, val first: Any?, val second: Any?) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            5 -> {
                val t = first as ClaimViewModel
                val a = (second as BusinessDomain).domain
                t.submitClaim(DomainClaim(a), SuspendTasks(t, a, null))
            }
        }
        return Unit
    }
}
