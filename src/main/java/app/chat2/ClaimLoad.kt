package app.chat2

import kotlinx.coroutines.coroutineScope

/** Loads the business that this account has claimed, if any, into the claim's phase (BackgroundTask's kind 17): SuspendTask kind 3. */
suspend fun ClaimViewModel.claim() = coroutineScope { app.notifications.SuspendTask(this@claim).invoke(this) }
