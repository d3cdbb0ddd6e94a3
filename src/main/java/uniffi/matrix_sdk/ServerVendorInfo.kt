package uniffi.matrix_sdk

/**
 * The name and version of the server software a homeserver runs.
 */
data class ServerVendorInfo(
    var serverName: String,
    var version: String,
) {
    companion object
}
