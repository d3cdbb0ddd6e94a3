package app.agenda

import kotlin.coroutines.Continuation

/**
 * InternoController's access-token lambda (kinds 0 and 1, the work account's token): SuspendLambdaOwner,
 * R8's Java form of it, handed on as the suspend function that it is at run time.
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
internal fun InternoSuspendLambda(controller: InternoController, completion: Continuation<*>?, kind: Int): suspend () -> String? =
    SuspendLambdaOwner(controller, completion, kind) as suspend () -> String?
