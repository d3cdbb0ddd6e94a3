package app.agenda

import kotlinx.coroutines.CoroutineScope

/** Refreshes the indicator; only variant 0 tolerates a missing service or indicator. */
class CollectInvitesContinuation(val constant: Int, val primary: InboxIndicatorService?) {
        /**
         * Any non-zero constant throws NullPointerException if the service or its indicator is
         * null.
         */
        suspend operator fun invoke(scope: CoroutineScope) {
            when (constant) {
                0 -> primary?.indicator?.refresh()
                else -> primary!!.indicator!!.refresh()
            }
        }
    }
