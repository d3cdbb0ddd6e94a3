package media

/** Turns an `mxc://server/id` URI into the homeserver's download URL for it; null for any other URI. */
class MediaResolver(private val homeserverUrl: String) {
    fun resolve(uri: String): String? {
        if (!uri.startsWith("mxc://")) return null
        val (server, id) = uri.removePrefix("mxc://").split('/', limit = 2).takeIf { it.size == 2 } ?: return null
        return homeserverUrl.trimEnd('/') + "/_matrix/client/v1/media/download/" + server + "/" + id
    }
}
