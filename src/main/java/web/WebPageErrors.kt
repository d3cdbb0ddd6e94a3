package web

/**
 * Why a page of the homeserver's web session (app.people.SuspendTaskRunner's kind 3) was not
 * loaded: a redirect led away from https on the session's host, the connection failed, or the
 * server answered [status] (310 once ten redirects were followed).
 */
object ForeignHost : Exception("a page outside the session's https host")

object ConnectionFailed : Exception("the connection to the session's host failed")

class HttpError(val status: Int) : Exception("HTTP $status")
