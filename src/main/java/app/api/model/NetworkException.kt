package app.api.model

import java.io.IOException

/** The server could not be reached, or the connection broke before a response was read. */
class NetworkException(cause: IOException) : BipeException(cause) {
    override val statusCode: Int? get() = null
}

typealias NetworkFailure = NetworkException
