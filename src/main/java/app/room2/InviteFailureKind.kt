package app.room2

import org.gallarel.rustcomponents.sdk.ClientException
import org.gallarel.rustcomponents.sdk.ErrorKind

/** Why an invite into a new group failed: LIMITED when the server refused it for a limit, OTHER otherwise. */
enum class InviteFailureKind {
    LIMITED,
    OTHER,
    ;

    companion object {
        fun fromThrowable(error: Throwable): InviteFailureKind {
            val kind = (error as? ClientException.MatrixApi)?.kind
            return if (kind is ErrorKind.LimitExceeded || kind is ErrorKind.ResourceLimitExceeded) LIMITED else OTHER
        }
    }
}
