/*
 * Reports an error response from the server as an exception. It carries an AgendaErrorCode, an
 * optional reason, a status code and an optional count of tries left, with value equality over
 * those four fields.
 */
package app.api.model

/**
 * The server responded but has detected an error.
 */
public class ServerFailure public constructor(
    public val code: AgendaErrorCode,
    public val reason: String?,
    public override val statusCode: Int,
    public val triesLeft: Int?,
) : BipeException(null) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerFailure) return false
        if (code != other.code) return false
        if (reason != other.reason) return false
        if (statusCode != other.statusCode) return false
        if (triesLeft != other.triesLeft) return false
        return true
    }

    /**
     * Folds the fields with multiplier 31, counting nulls as 0. For example, code hash 1, a null
     * reason, status 404 and a null triesLeft give ((31 + 0) * 31 + 404) * 31 = 42315; large
     * values wrap in Int.
     */
    public override fun hashCode(): Int {
        val i = code.hashCode() * 31
        val hashCode = if (reason != null) reason.hashCode() else 0
        val i2 = (i + hashCode) * 31 + statusCode
        val i3 = i2 * 31
        val hashCode2 = if (triesLeft != null) triesLeft.hashCode() else 0
        return i3 + hashCode2
    }

    /**
     * The text starts with Server( rather than the class name, e.g. Server(code=..., reason=null,
     * statusCode=404, triesLeft=2).
     */
    public override fun toString(): String {
        val code = code
        val reason = reason
        val statusCode = statusCode
        val triesLeft = triesLeft
        val sb = StringBuilder("Server(code=")
        sb.append(code)
        sb.append(", reason=")
        sb.append(reason)
        sb.append(", statusCode=")
        sb.append(statusCode)
        sb.append(", triesLeft=")
        sb.append(triesLeft)
        sb.append(")")
        return sb.toString()
    }
}
