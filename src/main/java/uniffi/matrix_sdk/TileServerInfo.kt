package uniffi.matrix_sdk

/**
 * Where the homeserver's map tiles come from: the URL of the map style.
 */
data class TileServerInfo(
    var mapStyleUrl: String,
) {
    companion object
}
