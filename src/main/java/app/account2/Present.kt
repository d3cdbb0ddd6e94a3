/*
 * Declares an app-lock mode that carries a stored AppLockStored value.
 */
package app.account2

data class Present(
    val stored: AppLockStored,
    ) : AppLockMode
