package app.confirm

import app.notifications.DispatchSuspendLambda
import app.settings2.PhoneConfirmStore

/**
 * The access token that the phone confirmation's calls go with, as ExpiryCheckCoroutine names it: the
 * first commit's DispatchSuspendLambda of that [kind] (3, the store's account's), built without its
 * completion and handed on as the suspend function that it is at run time.
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun AttemptFetchCoroutine(store: PhoneConfirmStore, kind: Int): suspend () -> String? =
    DispatchSuspendLambda(store, null, kind) as suspend () -> String?
