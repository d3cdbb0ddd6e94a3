package common

import android.net.Uri

/** The links that the app opens itself rather than handing them to a viewer. */
object AppLinks {
    /** The app's own scheme (chat.bipe.app:, as the sign-in flow's return). */
    fun isInternalLink(uri: Uri): Boolean = uri.scheme == "chat.bipe.app"

    /** A Matrix link (matrix: or https://matrix.to), which the app's deep links open. */
    fun isDeepLink(uri: Uri): Boolean = uri.scheme == "matrix" || uri.host == "matrix.to"
}
