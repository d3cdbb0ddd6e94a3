package app.account2

import app.settings2.AuthResult

/** Runs [inner] and then reports success. */
internal fun awaitThenTrue(inner: suspend () -> Unit): suspend () -> Boolean = {
    inner()
    true
}

/** Runs [inner] and reports whether it returned [AuthResult.PASSED]. */
internal fun awaitPassed(inner: suspend () -> AuthResult): suspend () -> Boolean = {
    inner() == AuthResult.PASSED
}
