package app.account2

import app.accounts.EventSink

/** Suspend block that loads the recovery keys through [source]. */
fun fetchContinuation(source: EventSink): suspend () -> Any? = {
    source.vault.loadVault()
}
