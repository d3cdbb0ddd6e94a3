/*
 * A root destination carrying an account session and a name.
 */
package app.agenda

import app.matrix.AccountSession

data class Welcome(
    val session: AccountSession,
    val name: String,
) : RootDestination
