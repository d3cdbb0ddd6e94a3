package app.notifications

import app.matrix.AccountSession

/**
 * The holder whose account session DispatchSuspendLambda's kind 0 takes the access token of; that is
 * all that the first commit reads of it (its suspend `load`, whose frame SuspendContinuation is, has a
 * body that no file holds). No file builds one.
 */
class AvatarHashContinuation(val session: AccountSession)
