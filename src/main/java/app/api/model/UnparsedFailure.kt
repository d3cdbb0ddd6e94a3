package app.api.model

/**
 * The server answered with [statusCode], but the body was not what the client expected: an error
 * status without the structured error JSON, or a success body that failed to decode ([cause]).
 */
class UnparsedFailure(override val statusCode: Int, cause: Throwable? = null) : BipeException(cause)

/** A failure the server reported in its error body. */
typealias ApiException = ServerFailure

/** The name the decoding paths give an undecodable success body. */
typealias IntegerArgumentException = UnparsedFailure
