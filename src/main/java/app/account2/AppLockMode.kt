package app.account2

/** What the app lock knows of its stored state: [Present] once a lock has been stored. */
sealed interface AppLockMode
