package app.account2

import app.events.EventSink

/** Suspend block that loads the recovery keys through [source]. */
fun fetchContinuation(source: EventSink): suspend () -> Any? = {
    source.inner.loadRecoveryKeys()
}
