/*
 * Stand-in for the own profile's calls of matrix_sdk_ffi's Client (see Matrix): the account's display
 * name set on the in-memory homeserver, its photo uploaded to the homeserver's media (or removed), and
 * the avatar url that the client has cached (here, the homeserver's own).
 */
package standin

import org.gallarel.rustcomponents.sdk.FfiConverterByteArray
import standin.Matrix.add
import standin.Matrix.arg
import standin.Matrix.async
import standin.Matrix.client
import standin.Matrix.method
import standin.Matrix.optText
import standin.Matrix.str

internal object MatrixProfile {
    val functions: Map<String, Impl> = Matrix.locked(buildMap<String, Impl> {
        add(async("client_set_display_name") { a -> client(a).account.displayName = str(a[1]); changed(client(a).user) })
        add(async("client_upload_avatar") { a ->
            str(a[1])
            client(a).account.avatarUrl = MatrixServer.upload(client(a).serverName, FfiConverterByteArray.arg(a[2]))
            changed(client(a).user)
        })
        add(async("client_remove_avatar") { a -> client(a).account.avatarUrl = null; changed(client(a).user) })
        add(method("client_cached_avatar_url") { a -> optText(client(a).account.avatarUrl) })
    })

    /** The account's name or photo changed: so did its rooms (their members, their latest senders). */
    private fun changed(userId: String): Any? {
        MatrixServer.roomsOf(userId).forEach(Matrix::roomChanged)
        return null
    }
}
